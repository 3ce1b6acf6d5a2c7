package com.dalrivio.publik.utils;

/** A host that holds the edit's settings. */
public interface IParamHandler {
    IParamData getParamData();
}
