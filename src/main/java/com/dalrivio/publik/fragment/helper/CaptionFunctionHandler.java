/*
 * Drives a caption style panel in which five radio tabs (text color, stroke, shadow, label color,
 * alpha) choose which property the shared color picker, the "none" button and the percentage
 * seekbar edit, and each edit is pushed to an OnSubtitleStyleListener. The constructor looks up
 * the views in the given layout, installs the click and change handlers and builds five preset
 * styles. mStatue records the active tab and decides where each color or seekbar value goes.
 * Stroke and shadow widths are kept as 0..1 fractions and multiplied by the MAX constants when
 * reported. The public setters load style values into the handler's fields, and switchUI copies
 * them into the seekbar when a tab is opened.
 */
package com.dalrivio.publik.fragment.helper;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dalrivio.publik.R;
import com.dalrivio.publik.ui.ColorDragView;
import com.dalrivio.publik.ui.ColorPicker;
import com.dalrivio.publik.ui.ExtSeekBar2;

import java.util.ArrayList;

public class CaptionFunctionHandler {

    /**
     * Scale between the stored 0..1 stroke and shadow fractions and the widths sent to the
     * listener, used forward in the handlers and backward in the setters; a fraction of 0.4 gives
     * a stroke width of 2 and a shadow value of 4.
     */
    public  int MAX_STROKE_WIDTH = 5;
    public  int MAX_SHADOW_WIDTH = 10;

    public LinearLayout mLlPreset;
    public LinearLayout mLlColor;
    public LinearLayout mLlSeekbar;

    public ImageView mBtnColorNone;
    public TextView mBtnBold;
    public TextView mBtnItalic;

    public ExtSeekBar2 mSeekBar;
    public TextView mTvSeekBarValue;

    public RadioGroup mRgMenu;
    public RadioButton mRbText;
    public RadioButton mRbStroke;
    public RadioButton mRbShadow;
    public RadioButton mRbLabel;
    public RadioButton mRbAlpha;

    /**
     * Marker shown under the selected tab; its bounds are set once in the constructor because
     * setCompoundDrawables draws a drawable at the bounds it already has.
     */
    public Drawable mDrawable;

    /**
     * Tab codes stored in mStatue; each handler in the constructor branches on them, and a code
     * with no branch there makes the edit do nothing (for example, a color chosen on the alpha
     * tab).
     */
    public final int TEXT = 0;
    public final int STROKE = 1;
    public final int SHADOW = 2;
    public final int LABEL = 3;
    public final int ALPHA = 4;
    public int mStatue = TEXT;
    /**
     * Resource id of the tab last shown, compared in switchUI so that selecting the same tab again
     * changes nothing.
     */
    public int mCurrentId;

    public int mTextColor;
    public int mStrokeColor;
    /**
     * Stroke width as a fraction of MAX_STROKE_WIDTH, which is also the seekbar position divided
     * by 100 on the stroke tab.
     */
    public float mStrokeValue;
    public int mShadowColor;
    /**
     * Shadow value as a fraction of MAX_SHADOW_WIDTH, mirrored by the seekbar the same way on the
     * shadow tab.
     */
    public float mShadowValue;
    public int mLabelColor;
    public float mAlphaValue; // alpha value = 1 - get

    public boolean mIsBold = false;
    public boolean mIsItalic = false;

    /**
     * Presets in button order: element n - 1 is applied by btn_preset_n.
     */
    public ArrayList<PresetStyle> mPresetStyles;

    public View parent;
    public Context mContext;
    public ColorDragView mColorView;

    /**
     * Receiver of all style changes; every handler checks it for null, so edits made before
     * setListener only change the local fields.
     */
    public OnSubtitleStyleListener mListener;

    public CaptionFunctionHandler(Context context, View view) {
        mContext = context;
        parent = view;


        // The drawable's minimum size becomes its bounds so the selection marker has a size when
        // attached to a tab.
        mDrawable = mContext.getResources().getDrawable(R.drawable.prompt_point_white);
        mDrawable.setBounds(0, 0, mDrawable.getMinimumWidth(),
                mDrawable.getMinimumHeight());

        // 顶部按钮
        mRgMenu = (RadioGroup) view.findViewById(R.id.rg_menu);
        mRbText = (RadioButton) view.findViewById(R.id.rb_text);
        mRbStroke = (RadioButton) view.findViewById(R.id.rb_stroke);
        mRbShadow = (RadioButton) view.findViewById(R.id.rb_shadow);
        mRbLabel = (RadioButton) view.findViewById(R.id.rb_label);
        mRbAlpha = (RadioButton) view.findViewById(R.id.rb_alpha);

        // The text tab is checked before the change listener is attached, so switchUI does not run
        // here and the panels start as the layout declares them; mCurrentId is set to match so
        // reselecting text is ignored.
        mRbText.setChecked(true);
        mRbText.setCompoundDrawables(null, null, null, mDrawable);
        mCurrentId = R.id.rb_text;

        mRgMenu.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switchUI(checkedId);
            }
        });

        mLlPreset = (LinearLayout) view.findViewById(R.id.ll_preset);
        mLlColor = (LinearLayout) view.findViewById(R.id.ll_color);
        mBtnColorNone = (ImageView) view.findViewById(R.id.btn_color_none);
        // Sets the active tab's color to transparent and reports it together with that property's
        // current width, e.g. on the stroke tab with mStrokeValue 0.4 it sends
        // onStroke(TRANSPARENT, 2.0); the alpha tab has no branch, so nothing happens there.
        mBtnColorNone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mStatue == TEXT) {
                    mTextColor = Color.TRANSPARENT;
                    if (mListener != null) {
                        mListener.onColor(mTextColor);
                    }
                } else if (mStatue == STROKE) {
                    mStrokeColor = Color.TRANSPARENT;
                    if (mListener != null) {
                        mListener.onStroke(mStrokeColor, mStrokeValue * MAX_STROKE_WIDTH);
                    }
                } else if (mStatue == SHADOW) {
                    mShadowColor = Color.TRANSPARENT;
                    if (mListener != null) {
                        mListener.onShadow(mShadowColor, mShadowValue * MAX_SHADOW_WIDTH);
                    }
                } else if (mStatue == LABEL) {
                    mLabelColor = Color.TRANSPARENT;
                    if (mListener != null) {
                        mListener.onLabel(mLabelColor);
                    }
                }
            }
        });
        //----------------预设
        view.findViewById(R.id.btn_preset_1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               preset(1);
            }
        });
        view.findViewById(R.id.btn_preset_2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                preset(2);
            }
        });
        view.findViewById(R.id.btn_preset_3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                preset(3);
            }
        });
        view.findViewById(R.id.btn_preset_4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                preset(4);
            }
        });
        view.findViewById(R.id.btn_preset_5).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                preset(5);
            }
        });
        //----------------
        mBtnBold = (TextView) view.findViewById(R.id.btn_bold);
        mBtnItalic = (TextView) view.findViewById(R.id.btn_italic);
        // Bold and italic each flip their flag, paint the button orange when on and white when
        // off, and report the new flag.
        mBtnBold.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mIsBold = !mIsBold;
                mBtnBold.setTextColor(ContextCompat.getColor(mContext, mIsBold ? R.color.main_orange : R.color.white));
                if (mListener != null) {
                    mListener.onBold(mIsBold);
                }
            }
        });
        mBtnItalic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mIsItalic = !mIsItalic;
                mBtnItalic.setTextColor(ContextCompat.getColor(mContext, mIsItalic ? R.color.main_orange : R.color.white));
                if (mListener != null) {
                    mListener.onItalic(mIsItalic);
                }
            }
        });
        //----------------
        mLlSeekbar = (LinearLayout) view.findViewById(R.id.ll_seekbar);
        mTvSeekBarValue = (TextView) view.findViewById(R.id.tv_bar_value);

        mSeekBar = (ExtSeekBar2) view.findViewById(R.id.seekbar);
        mSeekBar.setIsShowPrompt(false);
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The percent label follows every change, including setProgress calls from
                // switchUI, but only user drags reach the stored values and the listener, so
                // opening a tab sends no style update.
                mTvSeekBarValue.setText(progress + "%");
                if (fromUser) {
                    float percent = progress / 100f;
                    if (mStatue == STROKE) {
                        mStrokeValue = percent;
                        // A zero stroke position is stored as 0.0001, so the listener receives a
                        // width of 0.0005 rather than 0; a drag to 40 sends onStroke(color, 2.0).
                        // The shadow branch has no such floor.
                        mStrokeValue = mStrokeValue == 0 ? 0.0001f : mStrokeValue;
                        if (mListener != null) {
                            mListener.onStroke(mStrokeColor, mStrokeValue * MAX_STROKE_WIDTH);
                        }
                    } else if (mStatue == SHADOW) {
                        mShadowValue = percent;
                        if (mListener != null) {
                            mListener.onShadow(mShadowColor, mShadowValue * MAX_SHADOW_WIDTH);
                        }
                    } else if(mStatue == ALPHA){
                        // Alpha is stored and sent as the complement of the position: a drag to
                        // 30% gives mAlphaValue 0.7 and onAlpha(0.7).
                        mAlphaValue = 1.0f - percent;
                        if (mListener != null) {
                            mListener.onAlpha(mAlphaValue);
                        }
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        mColorView = (ColorDragView) view.findViewById(R.id.color);
        // Only the first color argument is used; it replaces the active tab's color and is
        // reported with that property's current width, and on the alpha tab it is dropped.
        mColorView.setColorChangedListener(new ColorPicker.IColorListener() {
            @Override
            public void getColor(int color, int color1) {
                if (mStatue == TEXT) {
                    mTextColor = color;
                    if (mListener != null) {
                        mListener.onColor(mTextColor);
                    }
                } else if (mStatue == STROKE) {
                    mStrokeColor = color;
                    if (mListener != null) {
                        mListener.onStroke(mStrokeColor, mStrokeValue * MAX_STROKE_WIDTH);
                    }
                } else if (mStatue == SHADOW) {
                    mShadowColor = color;
                    if (mListener != null) {
                        mListener.onShadow(mShadowColor, mShadowValue * MAX_SHADOW_WIDTH);
                    }
                } else if (mStatue == LABEL) {
                    mLabelColor = color;
                    if (mListener != null) {
                        mListener.onLabel(mLabelColor);
                    }
                }
            }
        });


        //----------------

        mPresetStyles = new ArrayList<>();
        // Five fixed presets, built in the constructor's argument order: text color, stroke color,
        // stroke width, shadow color, shadow width, label color, alpha, bold, italic. Widths are
        // in the units the listener receives, so 2f means 2 out of MAX_STROKE_WIDTH.
        mPresetStyles.add(new PresetStyle(
                Color.WHITE,
                Color.TRANSPARENT,
                0f,
                Color.TRANSPARENT,
                0f,
                Color.TRANSPARENT,
                1.0f,
                false,
                false));

        mPresetStyles.add(new PresetStyle(
                Color.BLACK,
                Color.WHITE,
                2f,
                Color.TRANSPARENT,
                0f,
                Color.TRANSPARENT,
                1.0f,
                false,
                false));

        mPresetStyles.add(new PresetStyle(
                Color.WHITE,
                0xffff0016,
                2f,
                Color.TRANSPARENT,
                0f,
                Color.TRANSPARENT,
                1.0f,
                false,
                false));

        mPresetStyles.add(new PresetStyle(
                Color.BLACK,
                Color.TRANSPARENT,
                0f,
                Color.TRANSPARENT,
                0f,
                0xfffee969,
                1.0f,
                false,
                false));

        mPresetStyles.add(new PresetStyle(
                0xff17b49f,
                Color.TRANSPARENT,
                0f,
                Color.TRANSPARENT,
                0,
                Color.WHITE,
                1.0f,
                false,
                false));


    }

    /**
     * An index outside 1..size is ignored, and nothing happens at all while no listener is set.
     * The listener receives the whole preset first; the setters then bring the handler's fields in
     * line, converting widths back to fractions (stroke 2f becomes 0.4) and alpha 1.0 to a stored
     * 0. Only the bold and italic buttons repaint at once, and the seekbar shows the new values
     * the next time switchUI sets its progress.
     */
    private void preset(int index) {
        if (index > 0 && index <= mPresetStyles.size()) {
            if (mListener != null) {
                PresetStyle presetStyle = mPresetStyles.get(index - 1);
                mListener.onPreset(presetStyle);
                //---更新预设ui
                setTextColor(presetStyle.getTextColor());
                setStrokeColor(presetStyle.getStrokeColor());
                setStrokeValue(presetStyle.getStrokeValue());
                setShadowColor(presetStyle.getShadowColor());
                setShadowValue(presetStyle.getShadowValue());
                setLabelColor(presetStyle.getLabel());
                setAlphaValue(presetStyle.mAlpha);
                setBold(presetStyle.isBold());
                setItalic(presetStyle.isItalic());
            }
        }
    }

    /**
     * Called from the radio group listener. A repeated id returns at once; otherwise every tab is
     * unchecked, every marker removed and all three panels hidden, then the matching tab gets the
     * check, the marker, its panels and mStatue. Text shows color and presets, stroke and shadow
     * show color and the seekbar, label shows only color, and alpha shows only the seekbar.
     */
    private void switchUI(int id) {
        if (mCurrentId == id) {
            return;
        } else {
            mCurrentId = id;
        }
        mRbText.setChecked(false);
        mRbStroke.setChecked(false);
        mRbShadow.setChecked(false);
        mRbLabel.setChecked(false);
        mRbAlpha.setChecked(false);

        mRbText.setCompoundDrawables(null, null, null, null);
        mRbStroke.setCompoundDrawables(null, null, null, null);
        mRbShadow.setCompoundDrawables(null, null, null, null);
        mRbLabel.setCompoundDrawables(null, null, null, null);
        mRbAlpha.setCompoundDrawables(null, null, null, null);

        mLlColor.setVisibility(View.GONE);
        mLlPreset.setVisibility(View.GONE);
        mLlSeekbar.setVisibility(View.GONE);
        if (id == R.id.rb_text) {
            mStatue = TEXT;
            mLlColor.setVisibility(View.VISIBLE);
            mLlPreset.setVisibility(View.VISIBLE);
            mRbText.setChecked(true);
            mRbText.setCompoundDrawables(null, null, null, mDrawable);
        } else if (id == R.id.rb_stroke) {
            mStatue = STROKE;
            mLlColor.setVisibility(View.VISIBLE);
            mLlSeekbar.setVisibility(View.VISIBLE);
            // The position is the stored fraction times 100, truncated toward zero: a stroke
            // fraction of 0.4 gives 40, and the floored 0.0001 gives 0.
            mSeekBar.setProgress((int) (mStrokeValue * 100));
            mRbStroke.setChecked(true);
            mRbStroke.setCompoundDrawables(null, null, null, mDrawable);
        } else if (id == R.id.rb_shadow) {
            mStatue = SHADOW;
            mLlColor.setVisibility(View.VISIBLE);
            mLlSeekbar.setVisibility(View.VISIBLE);
            mSeekBar.setProgress((int) (mShadowValue * 100));
            mRbShadow.setChecked(true);
            mRbShadow.setCompoundDrawables(null, null, null, mDrawable);
        } else if (id == R.id.rb_label) {
            mStatue = LABEL;
            mLlColor.setVisibility(View.VISIBLE);
            mRbLabel.setChecked(true);
            mRbLabel.setCompoundDrawables(null, null, null, mDrawable);
        }else if (id == R.id.rb_alpha) {
            mStatue = ALPHA;
            mLlSeekbar.setVisibility(View.VISIBLE);
            // Uses the stored complement directly, so after setAlphaValue(1.0) the bar reads 0.
            mSeekBar.setProgress((int) (mAlphaValue * 100));
            mRbAlpha.setChecked(true);
            mRbAlpha.setCompoundDrawables(null, null, null, mDrawable);
        }
    }


    public int getShadowColor() {
        return mShadowColor;
    }

    public int getTextColor() {
        return mTextColor;
    }

    public boolean isBold() {
        return mIsBold;
    }

    public boolean isItalic() {
        return mIsItalic;
    }

    /**
     * Stores the complement of the given alpha: 1.0 is kept as 0 and 0.25 as 0.75.
     */
    public void setAlphaValue(float alphaValue) {
        this.mAlphaValue = 1.0f - alphaValue;
    }


    /**
     * Besides storing the flag, this repaints the button, but it does not notify the listener.
     */
    public void setBold(boolean isBold) {
        mIsBold = isBold;
        mBtnBold.setTextColor(ContextCompat.getColor(mContext, isBold ? R.color.main_orange : R.color.white));
    }

    public void setItalic(boolean italic) {
        mIsItalic = italic;
        mBtnItalic.setTextColor(ContextCompat.getColor(mContext, italic ? R.color.main_orange : R.color.white));
    }


    /**
     * The color setters only store the value; neither the color picker view nor the listener is
     * touched.
     */
    public void setLabelColor(int labelColor) {
        mLabelColor = labelColor;
    }

    public void setListener(OnSubtitleStyleListener listener) {
        mListener = listener;
    }


    public void setShadowColor(int shadowColor) {
        mShadowColor = shadowColor;
    }

    /**
     * Takes a value in listener units and stores the fraction: 5 becomes 0.5 with MAX_SHADOW_WIDTH
     * at 10.
     */
    public void setShadowValue(float shadowValue) {
        mShadowValue = shadowValue / MAX_SHADOW_WIDTH;
    }

    public void setStrokeColor(int strokeColor) {
        mStrokeColor = strokeColor;
    }

    /**
     * Takes a width in listener units and stores the fraction: 2 becomes 0.4 with MAX_STROKE_WIDTH
     * at 5.
     */
    public void setStrokeValue(float strokeValue) {
        mStrokeValue = strokeValue / MAX_STROKE_WIDTH;
    }


    public void setTextColor(int textColor) {
        mTextColor = textColor;
    }

    /**
     * Receives each style change. onStroke and onShadow get the color plus the stored fraction
     * multiplied by 5 or 10, and onAlpha gets the inverted seekbar value.
     */
    public interface OnSubtitleStyleListener {
        void onColor(int color);
        void onBold(boolean isBold);
        void onItalic(boolean isItalic);
        void onStroke(int color, float ratio);
        void onShadow(int color, float distance);
        void onLabel(int color);
        void onAlpha(float alpha);
        void onPreset(PresetStyle presetStyle);
    }

    /**
     * A non-static inner class, so each instance belongs to a handler. It keeps widths and alpha
     * in listener units rather than fractions, and its setters change only this object.
     */
    public class PresetStyle{

        public int mTextColor;
        public int mStrokeColor;
        public float mStrokeValue;
        public int mShadowColor;
        public float mShadowValue;
        public int mLabel;
        public float mAlpha;
        public boolean mIsBold;
        public boolean mIsItalic;

        public PresetStyle(int textColor, int strokeColor, float strokeValue, int shadowColor, float shadowValue,
                           int label, float alpha,
                           boolean isBold, boolean isItalic) {

            mTextColor = textColor;
            mStrokeColor = strokeColor;
            mStrokeValue = strokeValue;
            mShadowColor = shadowColor;
            mShadowValue = shadowValue;
            mLabel = label;
            mAlpha = alpha;
            mIsBold = isBold;
            mIsItalic = isItalic;
        }

        public float getAlpha() {
            return mAlpha;
        }

        public int getLabel() {
            return mLabel;
        }

        public int getShadowColor() {
            return mShadowColor;
        }

        public float getShadowValue() {
            return mShadowValue;
        }

        public int getStrokeColor() {
            return mStrokeColor;
        }

        public float getStrokeValue() {
            return mStrokeValue;
        }

        public int getTextColor() {
            return mTextColor;
        }

        public boolean isBold() {
            return mIsBold;
        }

        public boolean isItalic() {
            return mIsItalic;
        }

        public void setAlpha(float alpha) {
            mAlpha = alpha;
        }

        public void setBold(boolean bold) {
            mIsBold = bold;
        }

        public void setItalic(boolean italic) {
            mIsItalic = italic;
        }

        public void setLabel(int label) {
            mLabel = label;
        }

        public void setShadowColor(int shadowColor) {
            mShadowColor = shadowColor;
        }

        public void setShadowValue(float shadowValue) {
            mShadowValue = shadowValue;
        }

        public void setStrokeColor(int strokeColor) {
            mStrokeColor = strokeColor;
        }

        public void setStrokeValue(float strokeValue) {
            mStrokeValue = strokeValue;
        }

        public void setTextColor(int textColor) {
            mTextColor = textColor;
        }
    }
}
