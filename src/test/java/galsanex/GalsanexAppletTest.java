/*
 * Exercises the applet end to end. abre builds it under a stub host, pulsa and escribe drive the
 * buttons and the density field through their own listeners, and esperaQuieto polls the canvas's y
 * until the mover thread stops changing it. The motion tests depend on real time, so each wait has
 * a 20-second limit.
 */
package galsanex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Button;
import java.awt.Color;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.AdjustmentEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.image.BufferedImage;
import java.net.URL;

import org.junit.Test;

/** Each job through the applet as init builds it, with the buttons pressed through their listener. */
public class GalsanexAppletTest {

  /** The host's part: answers the WIDTH and HEIGHT parameters of the applet tag. */
  static class Anfitrion implements AppletStub {
    String ancho;
    Anfitrion(String ancho) { this.ancho = ancho; }
    public boolean isActive() { return true; }
    public URL getDocumentBase() { return null; }
    public URL getCodeBase() { return null; }
    public String getParameter(String nombre) {
      // HEIGHT is always 400 and WIDTH is whatever the test passes, including null; every other
      // parameter is null.
      return nombre.equals("WIDTH") ? ancho : nombre.equals("HEIGHT") ? "400" : null;
    }
    public AppletContext getAppletContext() { return null; }
    public void appletResize(int ancho, int alto) { }
  }

  static GalsanexApplet abre(String ancho) {
    GalsanexApplet applet = new GalsanexApplet();
    applet.setStub(new Anfitrion(ancho));
    applet.init();
    return applet;
  }

  static void pulsa(Button boton) {
    // dispatchEvent delivers the event to the button's action listeners on the calling thread, so
    // the handler has run when this returns.
    boton.dispatchEvent(new ActionEvent(boton, ActionEvent.ACTION_PERFORMED, boton.getLabel()));
  }

  /** Types into the field between gaining and losing focus, through its focus listeners. */
  static void escribe(TextField campo, String texto) {
    // Each listener gets its own gain-type-lose cycle, so the text it restores is the one it
    // recorded just before the typing.
    for (FocusListener oyente : campo.getFocusListeners()) {
      oyente.focusGained(new FocusEvent(campo, FocusEvent.FOCUS_GAINED));
      campo.setText(texto);
      oyente.focusLost(new FocusEvent(campo, FocusEvent.FOCUS_LOST));
    }
  }

  /** Waits until the square moves, then until it has not moved for several steps. */
  static double esperaQuieto(MiCanvas canvas, double desde) throws InterruptedException {
    long limite = System.currentTimeMillis() + 20000;
    while (canvas.y == desde && System.currentTimeMillis() < limite) Thread.sleep(5);
    double antes;
    do {
      antes = canvas.y;
      Thread.sleep(300);
    } while (canvas.y != antes && System.currentTimeMillis() < limite);
    return canvas.y;
  }

  /** Starts a fall, pauses it after a moment and returns where the square stays. */
  static double empiezaYPausa(GalsanexApplet applet) throws InterruptedException {
    pulsa(applet.btnEmpieza);
    // At 30 ms a step, 300 ms gives only a few steps, so the square is still well above its rest
    // at 1.0.
    Thread.sleep(300);
    pulsa(applet.btnPausa);
    return esperaQuieto(applet.canvas, 1.5);
  }

  @Test
  public void initConstruyeLosControlesSoloConElTamano() {
    GalsanexApplet applet = abre("600");
    assertEquals(2, applet.getComponentCount());
    assertEquals(1.5, applet.canvas.y, 0);
    assertEquals("0.5", applet.textDensidad.getText());
    assertTrue(applet.btnEmpieza.isEnabled());
    assertFalse(applet.btnPausa.isEnabled());
    assertFalse(applet.btnPaso.isEnabled());

    // Without a WIDTH parameter init adds no components.
    assertEquals(0, abre(null).getComponentCount());
  }

  @Test
  public void laBarraFijaLaDensidad() {
    GalsanexApplet applet = abre("600");
    applet.sbDensidad.setValue(25);
    applet.sbDensidad.dispatchEvent(new AdjustmentEvent(applet.sbDensidad,
        AdjustmentEvent.ADJUSTMENT_VALUE_CHANGED, AdjustmentEvent.TRACK, 25));
    assertEquals("0.49", applet.textDensidad.getText());
  }

  @Test
  public void elCampoRecuperaElUltimoNumero() {
    GalsanexApplet applet = abre("600");
    escribe(applet.textDensidad, "abc");
    assertEquals("0.5", applet.textDensidad.getText());
    pulsa(applet.btnEmpieza);
    // The rejected text was restored before the press, so the start handler reads 0.5.
    assertEquals(0.5, applet.canvas.densidad, 0);

    escribe(applet.textDensidad, "1.2");
    assertEquals("1.2", applet.textDensidad.getText());
  }

  @Test
  public void empiezaHundeElCuadradoHastaElReposo() throws InterruptedException {
    GalsanexApplet applet = abre("600");
    pulsa(applet.btnEmpieza);
    assertTrue(applet.btnPausa.isEnabled());
    assertEquals(1.0, esperaQuieto(applet.canvas, 1.5), 0.005);
  }

  @Test
  public void elReposoDependeDeLaDensidad() {
    MiCanvas canvas = abre("600").canvas;
    // setNuevo sets yFinal at once, so these rest heights need no thread or waiting.
    canvas.setNuevo(1.5);
    assertEquals(0, canvas.yFinal, 0);
    canvas.setNuevo(1);
    assertEquals(0.25, canvas.yFinal, 0);
  }

  @Test
  public void pausaDetieneYContinuaReanuda() throws InterruptedException {
    GalsanexApplet applet = abre("600");
    double parado = empiezaYPausa(applet);
    assertEquals("Continua", applet.btnPausa.getLabel());
    assertTrue(parado > 1.1);
    // pintado por el sistema, como al descubrir la ventana: la curva total empieza en (1.5, 1)
    MiCanvas canvas = applet.canvas;
    canvas.setSize(600, 360);
    BufferedImage imagen = new BufferedImage(600, 360, BufferedImage.TYPE_INT_RGB);
    canvas.paint(imagen.getGraphics());
    // The pixel for graph point (1.5, 1) is found from the canvas's origin and scale fields and
    // must be red.
    assertEquals(Color.red.getRGB(), imagen.getRGB(canvas.orgXGraf + (int) (1.5 * canvas.escX),
        canvas.orgYGraf - (int) canvas.escY));
    pulsa(applet.btnPausa);
    assertEquals("  Pausa  ", applet.btnPausa.getLabel());
    // Resuming from the paused height reaches the same rest at 1.0 as an uninterrupted fall.
    assertEquals(1.0, esperaQuieto(applet.canvas, parado), 0.005);
  }

  @Test
  public void pasoMueveUnSoloPaso() throws InterruptedException {
    GalsanexApplet applet = abre("600");
    double parado = empiezaYPausa(applet);
    pulsa(applet.btnPaso);
    // One Paso press lowers y by exactly one step of 0.005 and leaves the thread stopped, so the
    // label stays Continua.
    assertEquals(parado - 0.005, esperaQuieto(applet.canvas, parado), 1e-9);
    assertEquals("Continua", applet.btnPausa.getLabel());
  }
}
