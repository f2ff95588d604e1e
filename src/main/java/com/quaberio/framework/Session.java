package com.quaberio.framework;

/**
 * 会话: the per-process session object that BaseApplaction hands to every page; apps may
 * subclass it.
 */
public class Session {
}
