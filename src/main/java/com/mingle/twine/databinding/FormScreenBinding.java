/*
 * Abstract binding base for a form screen. It has cancel and save buttons, name and email text
 * inputs with their TextInputLayouts, a spinner, a toolbar, and scroll, form and coordinator
 * containers. A concrete subclass passes the views to the constructor, which stores them in the
 * public final fields of the same names. This class has no bind or inflate helpers.
 */
package com.mingle.twine.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public abstract class FormScreenBinding extends ViewDataBinding {
    public final Button cancelButton;
    public final Button saveButton;
    public final TextInputEditText nameInput;
    public final TextInputEditText emailInput;
    public final RelativeLayout formLayout;
    public final TextInputLayout nameInputLayout;
    public final TextInputLayout emailInputLayout;
    public final CoordinatorLayout rootCoordinator;
    public final ScrollView scrollView;
    public final AppCompatSpinner spinner;
    public final Toolbar toolbar;

    /**
     * Every subclass's super call must supply these arguments in exactly this order. Reordering
     * the parameters means changing each such call, and views of the same type could be silently
     * swapped.
     */
    protected FormScreenBinding(Object _bindingComponent, View _root, int _localFieldCount, Button cancelButton, Button saveButton, TextInputEditText nameInput, TextInputEditText emailInput, RelativeLayout formLayout, TextInputLayout nameInputLayout, TextInputLayout emailInputLayout, CoordinatorLayout rootCoordinator, ScrollView scrollView, AppCompatSpinner spinner, Toolbar toolbar, TextView titleView, TextView tittleBackView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cancelButton = cancelButton;
        this.saveButton = saveButton;
        this.nameInput = nameInput;
        this.emailInput = emailInput;
        this.formLayout = formLayout;
        this.nameInputLayout = nameInputLayout;
        this.emailInputLayout = emailInputLayout;
        this.rootCoordinator = rootCoordinator;
        this.scrollView = scrollView;
        this.spinner = spinner;
        this.toolbar = toolbar;
    }
}
