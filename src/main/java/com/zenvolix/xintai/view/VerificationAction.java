package com.zenvolix.xintai.view;

/**
 * What a verification-code field offers: a fixed number of figures and a listener told of each
 * change and of the moment the last figure is typed.
 */
public interface VerificationAction {

    void setFigures(int figures);

    void setOnVerificationCodeChangedListener(OnVerificationCodeChangedListener listener);

    interface OnVerificationCodeChangedListener {

        void onVerCodeChanged(CharSequence s, int start, int before, int count);

        void onInputCompleted(CharSequence s);
    }
}
