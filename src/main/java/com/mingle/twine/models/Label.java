/*
 * Holds a label with an id, a name and a status, plus a mutable added flag that takes no part in
 * equality or ordering.
 */
package com.mingle.twine.models;

import java.io.Serializable;

public class Label implements Comparable<Label>, Serializable {
    public static final int NONE_TAG_ID = -1;
    public static final int ADD_NEW_TAG_LABEL_ID = -11;

    public static final String STATUS_NEW = "new";
    public static final String LABEL_NONE = "none";

    private int id;
    private String name;
    private String status;
    private boolean isAdded;

    public Label(int id, String name, String status) {
        this.id = id;
        this.name = name;
        this.status = status;
        this.isAdded = false;
    }

    @Override
    public int compareTo(Label label) {
        return Integer.compare(label.getId(), id);
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isAdded() {
        return isAdded;
    }

    public void setAdded(boolean added) {
        isAdded = added;
    }

    @Override
    public boolean equals(Object obj) {
        boolean isEqual = false;
        if (obj instanceof Label) {
            Label label = (Label) obj;
            isEqual = id == label.id
                    && ((name == null && label.name == null) || (name != null && name.equalsIgnoreCase(label.name)))
                    && ((status == null && label.status == null) || (status != null && status.equalsIgnoreCase(label.status)));
        }
        return isEqual;
    }
}
