/*
 * Pairs a string editfile with a list of OrderCommentEntity items, both supplied through the
 * constructor.
 */
package com.galledex.mall.entity;

import java.util.ArrayList;
import java.util.List;

public class EditImag {
    private String editfile;
    /**
     * The empty ArrayList is always replaced by the constructor argument, so this holds the
     * caller's own list, or null if null was passed.
     */
    private List<OrderCommentEntity> imagefiles = new ArrayList<>();

    public EditImag(String editfile, List<OrderCommentEntity> imagefiles) {
        this.editfile = editfile;
        this.imagefiles = imagefiles;
    }

    public String getEditfile() {
        return editfile;
    }

    public void setEditfile(String editfile) {
        this.editfile = editfile;
    }

    public List<OrderCommentEntity> getImagefiles() {
        return imagefiles;
    }

    public void setImagefiles(List<OrderCommentEntity> imagefiles) {
        this.imagefiles = imagefiles;
    }
}
