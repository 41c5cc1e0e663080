package com.teltavan.common.tool;

import Y3.l_2;

import android.content.Context;

public interface IModuleInit {
    e3.a_2 getLogger();

    void init(Context context);

    void onInit(Context context, l_2 authorizor);
}
