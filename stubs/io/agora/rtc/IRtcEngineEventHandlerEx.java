/* Stand-in for Agora's extended event handler (io.agora.rtc), which no registry serves. */
package io.agora.rtc;

public abstract class IRtcEngineEventHandlerEx extends IRtcEngineEventHandler {
}
