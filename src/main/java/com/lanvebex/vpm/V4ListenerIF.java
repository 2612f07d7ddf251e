package com.lanvebex.vpm;

/**
 * The listener type that VPMLightAccess implements; nothing calls through it.
 */
public interface V4ListenerIF {
}
