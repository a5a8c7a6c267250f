/*
 * Routes action events from the applet's start, pause and step buttons to the matching handler by
 * comparing the event source by identity; presses from any other source are ignored.
 */
package galsanex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Listener of the three buttons: hands each press to the applet's handler of its button. */
public class Accion implements ActionListener{

  GalsanexApplet parent;

  public Accion(GalsanexApplet p){
    parent=p;
  }

  public void actionPerformed(ActionEvent e){
    Object fuente=e.getSource();
    if(fuente==parent.btnEmpieza){
      parent.btnEmpieza_actionPerformed(e);
    }else if(fuente==parent.btnPausa){
      parent.btnPausa_actionPerformed(e);
    }else if(fuente==parent.btnPaso){
      parent.btnPaso_actionPerformed(e);
    }
  }
}
