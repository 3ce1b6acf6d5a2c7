package com.dalrivio.publik.utils;

/** The editing screen's settings: the media's duration (ms) and the chosen filter. */
public interface IParamData {
    int getDuration();

    int getFilterIndex();
}
