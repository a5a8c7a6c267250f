/*
 * Runs an applet that shows MiCanvas in the centre, with a density field, a density scrollbar and
 * three buttons along the bottom, and drives the Hilo object by sending it numeric messages.
 * Empieza reads the density text, resets the canvas with setNuevo and sends message 2. Pausa sends
 * 0 and 2 in turn, and Paso sends 1. The scrollbar only rewrites the text, so a new density takes
 * effect at the next Empieza.
 */
package galsanex;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Scrollbar;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

public class GalsanexApplet extends Applet {

  Panel bevelPanel1 = new Panel();
  Panel bevelPanel2 = new Panel();
  Panel bevelPanel3 = new Panel();
  Button btnEmpieza = new Button();
  Button btnPausa = new Button();
  Button btnPaso = new Button();
  FlowLayout flowLayout1 = new FlowLayout();
  Label label1 = new Label();
  TextField textDensidad = new TextField();
  FlowLayout flowLayout2 = new FlowLayout();
  BorderLayout borderLayout2 = new BorderLayout();
  MiCanvas canvas;
  Hilo hilo;
  boolean bPausa = true;
  Scrollbar sbDensidad = new Scrollbar();
  BorderLayout borderLayout1 = new BorderLayout();

  public void init(){
    try  {
      jbInit();
    }
    catch(Exception e) {
      e.printStackTrace();
    }
  }
  private void jbInit() throws Exception{
    // If either parameter is missing or not an integer, parseInt throws and init only prints the
    // trace, so no layout is built.
    int ancho=Integer.parseInt(getParameter("WIDTH"));
    int alto=Integer.parseInt(getParameter("HEIGHT"));
    
    setSize(new Dimension(ancho,alto));
    canvas=new MiCanvas(this);
    hilo=new Hilo(this);

    bevelPanel1.setLayout(borderLayout1);
    bevelPanel2.setLayout(flowLayout2);
    bevelPanel3.setLayout(flowLayout1);
    bevelPanel1.setBackground(Color.lightGray);
    bevelPanel3.setBackground(Color.gray);
    btnEmpieza.setLabel("Empieza");
    btnPausa.setLabel("  Pausa  ");
    btnPaso.setLabel("Paso");
        
    Accion accion=new Accion(this);
    
    btnEmpieza.addActionListener(accion);
    btnPaso.addActionListener(accion);
    btnPausa.addActionListener(accion);

    btnPaso.setLabel("Paso");
    btnPaso.setLabel("Empieza");
    btnPaso.setLabel("Paso");
    
    flowLayout1.setVgap(1);
    label1.setText("Densidad relativa");
    textDensidad.setText("0.5");
    textDensidad.setColumns(3);
	textDensidad.addFocusListener(new ValidaDouble());
    flowLayout2.setAlignment(FlowLayout.RIGHT);
    flowLayout2.setVgap(1);
    sbDensidad.setValue(25);
    sbDensidad.setOrientation(Scrollbar.HORIZONTAL);
    sbDensidad.addAdjustmentListener(new SbDensidadListener());
    this.setLayout(borderLayout2);
    this.add(bevelPanel1, BorderLayout.SOUTH);
    this.add(canvas, BorderLayout.CENTER);
    bevelPanel1.add(bevelPanel2, BorderLayout.WEST);
    bevelPanel2.add(label1, null);
    bevelPanel2.add(textDensidad, null);
    bevelPanel1.add(bevelPanel3, BorderLayout.EAST);
    bevelPanel3.add(btnEmpieza, null);
    bevelPanel3.add(btnPausa, null);
    bevelPanel3.add(btnPaso, null);
    bevelPanel1.add(sbDensidad, BorderLayout.CENTER);
    
    // No button can send 0 or 1 until Empieza has enabled these two and run setNuevo.
    btnPausa.setEnabled(false);
    btnPaso.setEnabled(false);
    
    hilo.start();
    
  }

  class SbDensidadListener implements AdjustmentListener{
    
    public void adjustmentValueChanged(AdjustmentEvent e){
        sbDensidad_adjustmentValueChanged(e);
    }
  }
  
  void btnEmpieza_actionPerformed(ActionEvent e){
    btnPausa.setEnabled(true);
    btnPaso.setEnabled(true);
    btnPausa.setLabel("  Pausa  ");
    bPausa=true;
    // Text that is not a number makes Double.valueOf throw, and the method leaves before setNuevo
    // or putMsg run.
    double densidad=Double.valueOf(textDensidad.getText()).doubleValue();
    canvas.setNuevo(densidad);
    hilo.putMsg(2);
   
  }
  
  void btnPausa_actionPerformed(ActionEvent e){
    // When bPausa is true the label reads Pausa and a press sends 0; when it is false the label
    // reads Continua and a press sends 2.
    if(bPausa){
      hilo.putMsg(0);
      btnPausa.setLabel("Continua");
      bPausa=false;
    }else{
      btnPausa.setLabel("  Pausa  ");
      hilo.putMsg(2);
      bPausa=true;
    }
  }

  /**
   * Paso leaves the Pausa button in its Continua state, so the next Pausa press sends 2.
   */
  void btnPaso_actionPerformed(ActionEvent e){
    hilo.putMsg(1);
    btnPausa.setLabel("Continua");
    bPausa=false;
  }

  /**Get Applet information*/
  public String getAppletInfo(){
    return "(C) Pedro Ruiz Molina. Universidad de Ejemplo (España)";
  }
  
  void sbDensidad_adjustmentValueChanged(AdjustmentEvent e){
      // The default AWT Scrollbar value runs from 0 to 90, which this maps onto 0.1 to 1.5. For
      // example, 25 gives 0.4889, which is shown as 0.49.
      double valor=0.1+1.4*sbDensidad.getValue()/90;
      textDensidad.setText(String.valueOf((double)Math.round(valor*100)/100));
  }
}
