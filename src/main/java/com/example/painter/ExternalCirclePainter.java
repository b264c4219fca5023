/*
 * Subtype of Painter that declares no methods of its own.
 */
package com.example.painter;

public interface ExternalCirclePainter extends Painter {
}
