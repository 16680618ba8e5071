package com.to.aboomy.banner;

import android.content.Context;
import android.view.View;

/** Stand-in for com.to.aboomy:banner's page factory (the library is not served by a registry). */
public interface HolderCreator {
    View createView(Context context, int index, Object o);
}
