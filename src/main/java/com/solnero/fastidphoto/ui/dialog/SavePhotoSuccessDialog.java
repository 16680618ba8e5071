/*
 * A dialog on the default theme with two buttons. Each button dismisses the dialog, then calls one
 * of the two SavePhotoListener methods. These clicks are not passed to Sensors auto-track.
 */
package com.solnero.fastidphoto.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.solnero.fastidphoto.R;

/**
 * Shown once the paid e-photos are saved: view the order, or go on to print them.
 */
public class SavePhotoSuccessDialog extends Dialog {
    /**
     * Unlike the other listeners here, this one is not null-checked. It must be non-null, or
     * either click throws a NullPointerException after dismiss.
     */
    private final SavePhotoListener listener;

    public interface SavePhotoListener {
        void onOrderView();

        void onOrderPrint();
    }

    public SavePhotoSuccessDialog(Context context, SavePhotoListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_save_photo_success);
        findViewById(R.id.order_view_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // Dismiss runs before the callback, so the callback may open the order screen on
                // its own.
                listener.onOrderView();
            }
        });
        findViewById(R.id.order_print_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.onOrderPrint();
            }
        });
    }
}
