package org.syvobex.aftermath;

public final class R { }
