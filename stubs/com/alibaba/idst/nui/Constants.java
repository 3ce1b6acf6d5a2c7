package com.alibaba.idst.nui;

/** Stand-in for Ali NUI's constants (outside SDK): the log levels it is given. */
public class Constants {
    public enum LogLevel {
        LOG_LEVEL_VERBOSE, LOG_LEVEL_DEBUG, LOG_LEVEL_INFO, LOG_LEVEL_WARNING, LOG_LEVEL_ERROR, LOG_LEVEL_NONE
    }
}
