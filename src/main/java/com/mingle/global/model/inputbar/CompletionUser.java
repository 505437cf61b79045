/*
 * Holds a single name string, set at construction and read back by getName.
 */
package com.mingle.global.model.inputbar;

public class CompletionUser {

    private String name;

    public CompletionUser(String name){
        this.name=name;
    }

    public String getName() {
        return name;
    }
}
