package com.vivo.push.b;

/**
 * 通知开启弹窗结果
 */
public final class r extends t_2 {
    private static String a = "notify_guide_dialog_result";
    private int b;

    @Override
    public final void c(com.vivo.push.d_2 params) {
        super.c(params);
        params.a(a, this.b);
    }

    @Override
    public final void d(com.vivo.push.d_2 params) {
        super.d(params);
        this.b = params.b(a, -1);
    }

    public r() {
        super(2023);
    }

    public final int e() {
        return this.b;
    }
}
