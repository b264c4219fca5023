/*
 * Subtype of Painter that declares no methods of its own.
 */
package com.example.painter;

public interface InternalCirclePainter extends Painter {
}
