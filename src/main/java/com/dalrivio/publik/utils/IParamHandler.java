package com.dalrivio.publik.utils;

/** A screen that holds the editing settings. */
public interface IParamHandler {
    IParamData getParamData();
}
