/*
 * Single callback, with no arguments, signalling that a fragment became visible.
 */
package com.app.nbhc.interfaces;

public interface SampleInterface
{
    public void fragmentBecameVisible();
}
