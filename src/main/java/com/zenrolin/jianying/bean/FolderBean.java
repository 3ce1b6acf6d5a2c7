package com.zenrolin.jianying.bean;

/**
 * A folder of scripts; scripts name it by its id in their folder field.
 */
public class FolderBean {
    private long id;
    private String account;
    private String folder;

    public FolderBean(long id, String account, String folder) {
        this.id = id;
        this.account = account;
        this.folder = folder;
    }

    public long getId() {
        return id;
    }

    public String getAccount() {
        return account;
    }

    public String getFolder() {
        return folder;
    }
}
