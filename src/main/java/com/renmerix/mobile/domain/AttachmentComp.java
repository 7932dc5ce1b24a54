/*
 * Holds the settings of one attachment input: the model id it binds to, its label text, an integer
 * type and whether a name field is shown. It is a plain serializable bean with no logic beyond
 * getters and setters.
 */
package com.renmerix.mobile.domain;

import java.io.Serializable;

public class AttachmentComp implements Serializable {

    /**
     * Fixed so that serialized instances stay readable while the field set is unchanged.
     */
    private static final long  serialVersionUID = 8869430466617522029L;

    private String             modelId;

    private String             text;

    private boolean            showAttachNameInput;

    private int                type;

    public String getModelId() {
        return modelId;
    }

    public String getText() {
        return text;
    }

    public int getType() {
        return type;
    }

    public boolean isShowAttachNameInput() {
        return showAttachNameInput;
    }

    public void setModelId(String modelId) {
        this.modelId = modelId;
    }

    public void setShowAttachNameInput(boolean showAttachNameInput) {
        this.showAttachNameInput = showAttachNameInput;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setType(int type) {
        this.type = type;
    }

}
