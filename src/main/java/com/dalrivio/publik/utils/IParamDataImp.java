package com.dalrivio.publik.utils;

public class IParamDataImp implements IParamData {
    private int mDuration;
    private int mFilterIndex;

    public void setDuration(int duration) {
        mDuration = duration;
    }

    @Override
    public int getDuration() {
        return mDuration;
    }

    public void setFilterIndex(int index) {
        mFilterIndex = index;
    }

    @Override
    public int getFilterIndex() {
        return mFilterIndex;
    }
}
