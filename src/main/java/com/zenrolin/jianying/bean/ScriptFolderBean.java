package com.zenrolin.jianying.bean;

/**
 * One row of the prompter's script directory: a script (folder false) or a folder, by its id.
 */
public class ScriptFolderBean {
    private String name;
    private Boolean folder;
    private Long id;

    public ScriptFolderBean(String name, Boolean folder, Long id) {
        this.name = name;
        this.folder = folder;
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public Boolean getFolder() {
        return folder;
    }

    public Long getId() {
        return id;
    }
}
