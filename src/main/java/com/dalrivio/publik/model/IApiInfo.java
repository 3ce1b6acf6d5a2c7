package com.dalrivio.publik.model;

/** A downloadable resource: when the server last changed it and where its copy is. */
public interface IApiInfo {
    long getUpdatetime();

    String getLocalPath();
}
