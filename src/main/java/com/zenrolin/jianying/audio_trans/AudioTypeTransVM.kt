/*
 * Adds no members to BaseVM; AudioTypeTransFragment uses it as its view-model type.
 */
package com.zenrolin.jianying.audio_trans

import android.app.Application

import com.zenrolin.jianying.base.BaseVM

class AudioTypeTransVM(app:Application) : BaseVM(app) {

}
