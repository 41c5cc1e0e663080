/*
 * Guards navigation to the menu page with a six-digit code that changes every minute. onInflate
 * builds the binding first, and the other methods read its input, confirm and error views. onShow
 * hides the error and wires the confirm button to checkDynamicCode. checkDynamicCode computes an
 * HMAC-SHA1 over the current minute count, keyed with CipherConfig.AES_KEY, and truncates it to
 * six digits. It then compares the result with the typed text: a match navigates to page_menu, and
 * anything else shows the error view.
 */
package com.teltavan.device.fragments;

import androidx.navigation.Navigation;

import androidx.viewbinding.ViewBindings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.teltavan.common.base.BaseFragment;
import com.teltavan.device.R;

import app.core.CipherConfig;

import java.security.GeneralSecurityException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import databinding.PagePasswordBinding;

public final class PagePassword extends BaseFragment<PagePasswordBinding> {
    private final void checkDynamicCode() {
        String totpStr = null;
        String inputStr = getBinding().input.getText().toString();
        SecretKeySpec codeKey = CipherConfig.AES_KEY;
        // Whole minutes since the epoch, so only the code for the current minute is accepted. A
        // code typed just before the minute turns over fails once it does.
        long minutes = System.currentTimeMillis() / 60000;
        // The minute count as eight big-endian bytes; this array is the HMAC message.
        byte[] timeBytes = {(byte) ((minutes >> 56) & 255), (byte) ((minutes >> 48) & 255), (byte) ((minutes >> 40) & 255), (byte) ((minutes >> 32) & 255), (byte) ((minutes >> 24) & 255), (byte) ((minutes >> 16) & 255), (byte) ((minutes >> 8) & 255), (byte) (minutes & 255)};
        byte[] hash = null;
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(codeKey);
            hash = mac.doFinal(timeBytes);
        } catch (GeneralSecurityException e) {
        }
        if (hash == null) {
            totpStr = null;
        } else {
            // dynamic truncation: four bytes at the offset given by the last nibble, as a six-digit code
            int offset = hash[hash.length - 1] & 0xf;
            // Masking the top byte with 0x7f clears the sign bit, so binary and the remainder
            // below are never negative.
            int binary = ((hash[offset] & 0x7f) << 24) | ((hash[offset + 1] & 0xff) << 16) | ((hash[offset + 2] & 0xff) << 8) | (hash[offset + 3] & 0xff);
            // The loop left-pads the remainder with zeros to six characters, so a remainder of
            // 4217 becomes "004217".
            StringBuilder builder = new StringBuilder(String.valueOf(binary % CipherConfig.CODE_MODULI[6]));
            while (builder.length() < 6) {
                builder.insert(0, '0');
            }
            totpStr = builder.toString();
        }
        getLogger().info("checkPassword", null);
        // Exact string match. Empty input never passes, because totpStr has at least six
        // characters.
        if (totpStr != null && inputStr.equals(totpStr)) {
            Bundle bundle = new Bundle();
            View view = getView();
            // If the fragment has no view, the method returns without navigating and without
            // showing the error.
            if (view != null) {
                Navigation.findNavController(view).navigate(R.id.page_menu, bundle);
                return;
            }
            return;
        }
        getBinding().error.setVisibility(View.VISIBLE);
    }

    /**
     * Static entry point called by the confirm button's listener.
     */
    public static void onConfirmClick(PagePassword pagePassword, View view) {
        pagePassword.checkDynamicCode();
    }

    @Override
    public void onHide() {
    }

    @Override
    public void onShow() {
        // The error is hidden each time the page is shown, and the click listener is set again,
        // replacing the previous one.
        getBinding().error.setVisibility(View.INVISIBLE);
        getBinding().confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                PagePassword.onConfirmClick(PagePassword.this, view);
            }
        });
    }

    @Override
    public PagePasswordBinding onInflate(
            LayoutInflater layoutInflater,
            ViewGroup viewGroup,
            Bundle bundle
    ) {
        View rootView = layoutInflater.inflate(R.layout.page_password, viewGroup, false);
        // missingId tracks the id currently being looked up, so the exception below names the
        // first view that is absent.
        int missingId = R.id.input;
        EditText editText = ViewBindings.findChildViewById(rootView, R.id.input);
        if (editText != null) {
            missingId = R.id.input_icon;
            // Several views here are only checked for presence and are not stored in the binding.
            if (((ImageView) ViewBindings.findChildViewById(rootView, R.id.input_icon)) != null) {
                missingId = R.id.input_text;
                TextView confirmView = ViewBindings.findChildViewById(rootView, R.id.input_text);
                if (confirmView != null) {
                    missingId = R.id.modify_1;
                    if (((TextView) ViewBindings.findChildViewById(rootView, R.id.modify_1)) != null) {
                        missingId = R.id.modify_2;
                        if (((TextView) ViewBindings.findChildViewById(rootView, R.id.modify_2)) != null) {
                            missingId = R.id.password_error;
                            TextView errorView = ViewBindings.findChildViewById(rootView, R.id.password_error);
                            if (errorView != null) {
                                missingId = R.id.password_icon;
                                if (((TextView) ViewBindings.findChildViewById(rootView, R.id.password_icon)) != null) {
                                    missingId = R.id.password_text;
                                    if (((TextView) ViewBindings.findChildViewById(rootView, R.id.password_text)) != null) {
                                        missingId = R.id.stub;
                                        View stub = ViewBindings.findChildViewById(rootView, R.id.stub);
                                        if (stub != null) {
                                            // The binding's confirm field receives the view found
                                            // under input_text.
                                            return new PagePasswordBinding((ConstraintLayout) rootView, editText, confirmView, errorView, stub);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
    }
}
