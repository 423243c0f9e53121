/*
 * Command built with code 8 that carries a tag list: c stores the list under "tags_list" in a d_2
 * after super.c, d restores it from that key, and e returns it.
 */
package com.vivo.push.b;

import java.util.ArrayList;

/**
 * 列出某个APP的订阅tag列表返回
 */
public final class m extends t_2 {
    private ArrayList<String> a;

    @Override
    public final void c(com.vivo.push.d_2 params) {
        super.c(params);
        params.a("tags_list", this.a);
    }

    @Override
    public final void d(com.vivo.push.d_2 params) {
        super.d(params);
        this.a = params.c("tags_list");
    }

    public m() {
        super(8);
    }

    public final ArrayList<String> e() {
        return this.a;
    }

    @Override
    public final String toString() {
        return "OnListTagCommand";
    }
}
