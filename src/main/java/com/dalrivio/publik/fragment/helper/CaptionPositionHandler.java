/*
 * Turns clicks in a caption position panel into listener calls: nine alignment buttons report
 * their own view id through onChangePosition, and four arrow buttons report a 0.01 step through
 * onMove. init must be called with the panel view to bind the buttons and set the listener, and
 * both click handlers do nothing while the listener is null. getFixCenter turns an alignment id
 * and the caption's bounds into the center point the caption should take, in coordinates where 0
 * and 1 are the frame edges.
 */
package com.dalrivio.publik.fragment.helper;

import android.graphics.PointF;
import android.graphics.RectF;
import android.view.View;

import com.dalrivio.publik.R;

public class CaptionPositionHandler {


    public interface IPositionChangeListener {
        void onMove(float _x, float _ix, float _y, float _iy);

        void onChangePosition(int id);
    }

    public IPositionChangeListener mListener;

    public View.OnClickListener mAlignedListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mListener != null) {
                mListener.onChangePosition(v.getId());
            }
        }
    };

    /**
     * Each move click fills exactly one of the four arguments: left sends -0.01 as the first,
     * right 0.01 as the second, top -0.01 as the third and bottom 0.01 as the fourth; other ids
     * send nothing.
     */
    public View.OnClickListener mMoveListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mListener != null) {
                if (v.getId() == R.id.btn_move_left) {
                    mListener.onMove(-0.010f, 0, 0, 0);
                } else if (v.getId() == R.id.btn_move_right) {
                    mListener.onMove(0, 0.01f, 0, 0);
                } else if (v.getId() == R.id.btn_move_top) {
                    mListener.onMove(0, 0, -0.01f, 0);
                } else if (v.getId() == R.id.btn_move_bottom) {
                    mListener.onMove(0, 0, 0, 0.01f);
                }
            }
        }
    };

    /**
     * 根据id和realRect图片的真实宽高获取锚点图片的真实中心点
     */

    public PointF getFixCenter(RectF realRect, int id) {
        // Edge anchors put the rect flush with that edge: centerX - left is half the width, and
        // centerX + 1 - right is 1 minus half the width. With left 0.2, right 0.6, top 0.1 and
        // bottom 0.3, right_top gives (0.8, 0.1) and left_bottom gives (0.2, 0.9). Center ids use
        // 0.5 on their axis, and unknown ids fall back to (0.5, 0.5).
        PointF pointF = new PointF();
        if (id == R.id.btn_left_top) {
            pointF.set(realRect.centerX() - realRect.left, realRect.centerY() - realRect.top);
        } else if (id == R.id.btn_right_top) {
            pointF.set(realRect.centerX() + (1f - realRect.right), realRect.centerY() - realRect.top);
        } else if (id == R.id.btn_left_bottom) {
            pointF.set(realRect.centerX() - realRect.left, realRect.centerY() + 1f - realRect.bottom);
        } else if (id == R.id.btn_right_bottom) {
            pointF.set(realRect.centerX() + 1f - realRect.right, realRect.centerY() + (1f - realRect.bottom));
        } else if (id == R.id.btn_center_bottom) {
            pointF.set(0.5f, realRect.centerY() + (1f - realRect.bottom));
        } else if (id == R.id.btn_center_top) {
            pointF.set(0.5f, realRect.centerY() - realRect.top);
        } else if (id == R.id.btn_center) {
            pointF.set(0.5f, 0.5f);
        } else if (id == R.id.btn_left_center) {
            pointF.set(realRect.centerX() - realRect.left, 0.5f);
        } else if (id == R.id.btn_right_center) {
            pointF.set(realRect.centerX() + 1f - realRect.right, 0.5f);
        } else {
            pointF.set(0.5f, 0.5f);
        }

        return pointF;
    }

    /**
     * The listener is stored before the null check, so a null view still sets it but binds no
     * buttons.
     */
    public void init(View view, IPositionChangeListener listener) {
        mListener = listener;
        if (view == null) {
            return;
        }

        view.findViewById(R.id.btn_left_top).setOnClickListener(mAlignedListener);
        view.findViewById(R.id.btn_right_top).setOnClickListener(mAlignedListener);
        view.findViewById(R.id.btn_left_bottom).setOnClickListener(mAlignedListener);
        view.findViewById(R.id.btn_right_bottom).setOnClickListener(mAlignedListener);
        view.findViewById(R.id.btn_center_top).setOnClickListener(mAlignedListener);
        view.findViewById(R.id.btn_center_bottom).setOnClickListener(mAlignedListener);
        view.findViewById(R.id.btn_left_center).setOnClickListener(mAlignedListener);
        view.findViewById(R.id.btn_right_center).setOnClickListener(mAlignedListener);
        view.findViewById(R.id.btn_center).setOnClickListener(mAlignedListener);

        view.findViewById(R.id.btn_move_top).setOnClickListener(mMoveListener);
        view.findViewById(R.id.btn_move_bottom).setOnClickListener(mMoveListener);
        view.findViewById(R.id.btn_move_left).setOnClickListener(mMoveListener);
        view.findViewById(R.id.btn_move_right).setOnClickListener(mMoveListener);
    }
}
