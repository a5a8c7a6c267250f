/*
 * Keeps a numeric text field parseable: focusGained records the field's text, and focusLost checks
 * the current text with Double.valueOf, restoring the recorded text when parsing fails.
 */
package galsanex;

import java.awt.TextComponent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

/**
 * Focus listener of a numeric field: when the field loses focus holding text that is not a
 * number, it puts back the text the field held when it gained focus.
 */
public class ValidaDouble implements FocusListener{

  // texto del campo al recibir el foco
  String textoAnterior;

  public void focusGained(FocusEvent e){
    textoAnterior=((TextComponent)e.getSource()).getText();
  }

  public void focusLost(FocusEvent e){
    TextComponent campo=(TextComponent)e.getSource();
    try{
      // el mismo análisis que hace Empieza con el texto
      Double.valueOf(campo.getText());
    }catch(NumberFormatException ex){
      campo.setText(textoAnterior);
    }
  }
}
