// Stand-in for Nokia's UI API FullCanvas, which no registry serves: a plain Canvas. GameCanvas
// switches to full-screen mode itself and uses nothing beyond Canvas.
package com.nokia.mid.ui;

import javax.microedition.lcdui.Canvas;

public abstract class FullCanvas extends Canvas {
}
