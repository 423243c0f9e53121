// Stand-in for a vivo push SDK internal (R8 name b.t_2): the base of a push command: its command code, written to and read from the parameters.
package com.vivo.push.b;

public class t_2 {
    private int command;

    public t_2(int command) {
        this.command = command;
    }

    public int getCommand() {
        return command;
    }

    /** Writes the command to params. */
    public void c(com.vivo.push.d_2 params) {
        params.a("command", command);
    }

    /** Reads the command from params. */
    public void d(com.vivo.push.d_2 params) {
        command = params.b("command", command);
    }
}
