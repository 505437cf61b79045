/*
 * Abstract binding for a language picker screen that exposes a select button, its root layout and
 * the list of languages. The header image and header text passed to the constructor are not kept
 * as fields.
 */
package com.mingle.twine.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.databinding.ViewDataBinding;

public abstract class LanguageListBinding extends ViewDataBinding
{
    public final Button btnSelect;
    public final LinearLayout rootLayout;
    public final ListView lvLanguage;
    protected LanguageListBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button btnSelect
        , android.widget.ImageView imageHeader
        , LinearLayout rootLayout
        , ListView lvLanguage
        , android.widget.TextView textHeader
        )
    {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnSelect = btnSelect;
        this.rootLayout = rootLayout;
        this.lvLanguage = lvLanguage;
    }
}
