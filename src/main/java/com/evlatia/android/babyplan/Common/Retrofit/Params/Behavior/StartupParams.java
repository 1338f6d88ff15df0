/*
 * Write-only body wrapped as BehaviorParams data with type "startup". Each field is set through
 * its own setter and sent as written, and no value is checked here.
 */
package com.evlatia.android.babyplan.Common.Retrofit.Params.Behavior;

/**
 * data of the "startup" behavior. system "1" = Android, version_code = version name, terminal =
 * model.
 */
public class StartupParams {
    private String userid;
    private String token;
    private String system;
    /**
     * The underscore stays in the field name because a field-based serializer emits the name
     * itself as the key version_code.
     */
    private String version_code;
    private String terminal;
    /**
     * No set of allowed values is given here; channel is sent as given.
     */
    private String channel;

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setSystem(String system) {
        this.system = system;
    }

    public void setVersion_code(String version_code) {
        this.version_code = version_code;
    }

    public void setTerminal(String terminal) {
        this.terminal = terminal;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }
}
