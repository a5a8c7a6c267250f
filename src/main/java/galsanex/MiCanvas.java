package galsanex;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Polygon;

/**
 * Draws the container and the one-metre square. Here y is the height of the square's centre in
 * metres, the fluid surface is at y=1 and the container floor is at y=-0.5.
 */
public class MiCanvas extends Canvas{
  
  GalsanexApplet parent;
  int wAncho;
  int wAlto;
  int cAlto;
  int cAncho;
  int orgX;
  int orgY;
  int orgXGraf;
  int orgYGraf;
  double escala;
  double escX;
  double escY;
  double densidad=0.5;
  double y=1.5;
  double yFinal;
  Polygon eGravedad=new Polygon();
  Polygon eFluido=new Polygon();
  Polygon eTotal=new Polygon();
  Image imag;
  Graphics gBuffer;
  Dimension dim;
  public MiCanvas(GalsanexApplet p){
    parent=p;
    setBackground(Color.white);
  }
  
  void origenEscalas(Graphics g){
    // área total del canvas
    wAncho=getSize().width;
    wAlto=getSize().height;
    // altura de un renglón
    cAlto=g.getFontMetrics().getHeight();
    // ancho de un carácter
    cAncho=g.getFontMetrics().stringWidth("0");
    // escalas: la altura total corresponde a 2.5 m, 0.5m debajo del cuadrado hasta 2m de altura
    // la altura del cuadrado de 1m
    escala=(wAlto-2*cAlto)/2.5;
    orgX=4*cAncho; // origen del margen izquierdo del eje Y, supongo que la numeración es mayor de cero
    // Pixel row of y=0, half a metre above the floor. With wAlto=300 and cAlto=15, escala is
    // 270/2.5=108 px per metre.
    orgY=wAlto-cAlto-cAncho-(int)(0.5*escala);
    orgYGraf=wAlto-cAlto-cAncho; // ordenada del origen de ejes de la energía potencial
    // Leaves room for the 6*cAlto container and for the energy labels drawn four characters left
    // of the axis.
    orgXGraf=orgX+9*cAlto; // abcisa del origen de ejes de la energía potencial
    // el eje de la posición y abarca 1.6 m
    escX=(wAncho-orgXGraf)/1.6;
    // el eje de la energía potencial abarca 1.5
    escY=orgYGraf/1.5;
        
  }
  
  /**
   * Restarts the fall at y=1.5, where the square's bottom just touches the surface. A lighter
   * square floats with depth densidad submerged, so yFinal=1.5-densidad. A heavier one rests on
   * the floor at y=0, and equal density stops at 0.25.
   */
  synchronized void setNuevo(double densidad){
    this.densidad=densidad;
    y=1.5;
    yFinal=1.5-densidad;
    if(densidad<1){
        yFinal=1.5-densidad;
    }else if(densidad>1){
        yFinal=0;
    }else{
        yFinal=0.25;
    }
    // borra los datos de las ecuaciones de los puntos de la energía potencial
    eGravedad.npoints=0;
    eFluido.npoints=0;
    eTotal.npoints=0;
    // nuevas ecuaciones y repinta
    energiasPotenciales();
    repaint();
  }
  
   /**
    * The gravity curve is normalized to 1 at y=1.5. Both fluid branches give 1/(3*densidad) at
    * y=0.5. The total is lowest at y=1.5-densidad, the same point as yFinal; for density 0.5 that
    * is y=1.0 with Ep≈0.83.
    */
   void energiasPotenciales(){
       double y;
       int x2;
       int y2;
       double ePot;
       // energía potencial de la gravedad, de 0 a 1.5
       for(y=1.5;y>=0.0;y-=0.01){
           x2= orgXGraf+(int)(y*escX);
           ePot=y/1.5;
           y2=orgYGraf-(int)(ePot*escY);
           eGravedad.addPoint(x2,y2);
        }
       // energía potencial del fluido de 1.5 hasta 0.5
       for(y=1.5;y>0.5;y-=0.01){
           x2= orgXGraf+(int)(y*escX);
           ePot=((1.5-y)*(1.5-y))/(2*densidad*1.5);
           y2=orgYGraf-(int)(ePot*escY);
           eFluido.addPoint(x2,y2);
        }
       // energía potencial del fluido de 0.5 hasta 0
       for(y=0.5;y>=0.0;y-=0.01){
           x2= orgXGraf+(int)(y*escX);
           ePot=1/(2*densidad*1.5)+(0.5-y)/(densidad*1.5);
           y2=orgYGraf-(int)(ePot*escY);
           eFluido.addPoint(x2,y2);
        }
       // energía potencial total de 1.5 hasta 0.5
       for(y=1.5;y>0.5;y-=0.01){
           x2= orgXGraf+(int)(y*escX);
           ePot=((1.5-y)*(1.5-y))/(2*densidad*1.5)+y/1.5;
           y2=orgYGraf-(int)(ePot*escY);
           eTotal.addPoint(x2,y2);
        }
       // energía potencial total de 0.5 hasta 0
       for(y=0.5;y>=0;y-=0.01){
           x2= orgXGraf+(int)(y*escX);
           ePot=1/(2*densidad*1.5)+(0.5-y)/(densidad*1.5)+y/1.5;
           y2=orgYGraf-(int)(ePot*escY);
           eTotal.addPoint(x2,y2);
        }
       
    }
  
  /**
   * Each call lowers the square 5 mm, so density 0.5 takes about 100 calls from 1.5 to 1.0.
   * Once y passes yFinal it is set back to yFinal and message 0 is sent, so the square stops at rest.
   */
  synchronized void mover(){
    y-=0.005; // moviemiento hacia abajo
    if(y<yFinal){
      y=yFinal;
      parent.hilo.putMsg(0);
    }
  	repaint();
  }
  
  void dispositivo(Graphics g){
  	
  	// dibuja el eje del recipiente
  	g.setColor(Color.black);
    
  	g.drawLine(orgX,0,orgX,wAlto);  
    
    int y1;
    // dibuja los numeros de la escala
    for(int i=-1;i<=4;i++){
        y1=orgY-(int)(i*escala/2);
        g.drawLine(orgX-cAncho,y1,orgX,y1);
        // Labels every half metre from -0.5 to 2.0; round(i*5)/10 equals i/2, so 3 gives 1.5.
        String texto=String.valueOf((double)Math.round(i*5)/10);
        g.drawString(texto,orgX-4*cAncho,y1+cAlto/2);
        for(int j=0;j<5;j++){
            y1=orgY-(int)((i+0.2*j)*escala/2);
            g.drawLine(orgX-cAncho/2,y1,orgX,y1);
        }
    }


    // dibuja el fluido
    g.setColor(Color.cyan);
    y1=orgY-(int)(1*escala);
    g.fillRect(orgX+1,y1,6*cAlto,wAlto-y1);
    
    // dibuja el fondo del recipiente
    y1=orgY+(int)(0.5*escala);
    g.setColor(Color.gray);
    g.fillRect(orgX+1,y1,6*cAlto,wAlto-y1);
    
    // dibuja el cuadrado
    g.setColor(Color.lightGray);
    y1=orgY-(int)(y*escala);
    int altura=(int)(1*escala);
    g.fillRect(orgX+cAlto,y1-altura/2,4*cAlto,altura);
    g.setColor(Color.black);
    g.drawRect(orgX+cAlto,y1-altura/2,4*cAlto,altura);
    
    //dibuja la flecha de la fuerza gravitacional
    dibujaFlecha(g,-Math.PI/2,orgX+3*cAlto,y1,3*cAlto,Color.black);
    // dibuja la flecha del empuje, proporcional a la parte sumergida
    int longitud=(int)(3*cAlto/densidad);
    if(y>0.5){
        longitud=(int)(3*cAlto*(1.5-y)/densidad);
    }
    dibujaFlecha(g,Math.PI/2,orgX+3*cAlto,y1,longitud,Color.blue);
    
    //dibuja la leyenda de las fuerzas
    g.setColor(Color.blue);
  	g.fillRect(wAncho/2+10*cAncho,cAlto/2,cAlto,cAncho/2);
    g.setColor(Color.black);
  	g.drawString("empuje",wAncho/2+cAlto+11*cAncho,cAlto);
    g.fillRect(wAncho/2,cAlto/2,cAlto,cAncho/2);
  	g.drawString("peso",wAncho/2+cAlto+cAncho,cAlto);


}
  void ePotencial(Graphics g){
      
      

      
  	// dibuja los ejes cartesianos: origen, escalas, nudos y texto descriptivos
  	g.setColor(Color.black);
  	g.drawLine(orgXGraf,orgYGraf,wAncho,orgYGraf);  
  	g.drawLine(orgXGraf,orgYGraf,orgXGraf,0);
  	g.drawString("y",wAncho-2*cAncho,orgYGraf-2);
  	g.drawString("Ep",orgXGraf+cAncho,cAlto);
      
    int x1;
    int y1;
    String texto;
    // dibuja los numeros de la escala x (posición y)
    for(int i=0;i<=3;i++){
        // The axis spans 1.6 m, so the last label at 1.5 keeps a margin.
        x1=orgXGraf+(int)(i*escX/2);
        g.drawLine(x1,orgYGraf,x1,orgYGraf+cAncho);
        texto=String.valueOf((double)Math.round(i*5)/10);
        g.drawString(texto,x1-g.getFontMetrics().stringWidth(texto)/2,orgYGraf+cAlto);
        for(int j=0;j<5;j++){
            x1=orgXGraf+(int)((i+0.2*j)*escX/2);
            g.drawLine(x1,orgYGraf,x1,orgYGraf+cAncho/2);
        }
    }
      
    // dibuja los numeros de la escala vertical (energía potencial)
    for(int i=0;i<=15;i++){
        y1=orgYGraf-(int)(i*escY/10);
        g.drawLine(orgXGraf,y1,orgXGraf-cAncho,y1);
        if(i%2==0){
            texto=String.valueOf((double)Math.round(i)/10);
            g.drawString(texto,orgXGraf-4*cAncho,y1+cAlto/2);
        }
    }
      
    // dibuja la energía potencial de la gravedad
    g.drawPolyline(eGravedad.xpoints,eGravedad.ypoints,eGravedad.npoints);
    
    // dibuja la energía potencial del fluido
    g.setColor(Color.blue);
    g.drawPolyline(eFluido.xpoints,eFluido.ypoints,eFluido.npoints);
    
    // dibuja la energía potencial total (gravedad+fluido)
    g.setColor(Color.red);
    g.drawPolyline(eTotal.xpoints,eTotal.ypoints,eTotal.npoints);
    

    //Dibuja los valores de la energía potencial total (gravedad+fluido)
    x1=orgXGraf + (int)(y*escX);
    double ePot=0;
    if(y>0.5){
        ePot=(1.5-y)*(1.5-y)/(2*densidad*1.5)+y/1.5;
    }else{
        ePot=1/(2*densidad*1.5)+(0.5-y)/(densidad*1.5)+y/1.5;
    }
    y1=orgYGraf-(int)(ePot*escY);
    g.fillOval(x1-2,y1-2,4,4);
    int y2=y1;
    // The do-while draws at least one dash even when the point sits on the axis.
    do{
        g.drawLine(x1,y2,x1,y2+cAncho/2);
        y2+=cAncho;
    } while(y2<orgYGraf);
    int x2=x1;
    do{
        g.drawLine(x2,y1,x2-cAncho/2,y1);
        x2-=cAncho;
    } while(x2>orgXGraf);
}
  
void dibujaFlecha(Graphics g, double fi, int x1, int y1, int longitud, Color color){
//Dibuja una flecha
//fi        :   orientación de la flecha (radianes)
//x1,y1     :   origen de la flecha
//longitud  :   longitud de la flecha (píxel)
//color     :   color de la flecha
  	int x2=x1+(int)(longitud*Math.cos(fi));
  	// Screen y grows downward, so the sine is subtracted: -π/2 points down for the weight and π/2
  	// points up for the buoyancy.
  	int y2=y1-(int)(longitud*Math.sin(fi));
    
	int cap=g.getFontMetrics().stringWidth("0");
  	// An arrow shorter than one character width draws nothing, not even its application point.
  	if(longitud<cap){
        return;
    } 

    // dibuja el punto de aplicación

    g.setColor(color);
    g.fillOval(x1-2,y1-2,4,4);
    
    if(longitud==0){
        return;
    }
  	// dibuja la flecha
	g.drawLine(x1,y1,x2,y2);

	// dibuja las barbas de la flecha
  	int x3=x2-(int)(cap*Math.cos(fi-Math.PI/6));
  	int y3=y2+(int)(cap*Math.sin(fi-Math.PI/6));
  	g.drawLine(x2,y2,x3,y3);
  	x3=x2-(int)(cap*Math.sin(-fi+(2*Math.PI)/6));
  	y3=y2+(int)(cap*Math.cos(-fi+(2*Math.PI)/6));
	g.drawLine(x2,y2,x3,y3);

}
  public void paint(Graphics g){
  	origenEscalas(g);
  	// las curvas se recalculan con las escalas nuevas
  	eGravedad.npoints=0;
  	eFluido.npoints=0;
  	eTotal.npoints=0;
  	energiasPotenciales();
  	dispositivo(g);
  	ePotencial(g);
}
/**
 * Draws into an offscreen image instead of clearing the screen first, and reuses the scales from
 * the last paint. The null check comes first because dim is unset on the first call.
 */
public void update(Graphics g){
		Dimension d = getSize( );
		if ( gBuffer == null || d.width != dim.width || d.height != dim.height ) {
			dim  = d;
			imag = createImage(d.width, d.height);
    		gBuffer = imag.getGraphics( );
		}
		gBuffer.setColor(getBackground( )); // borra
		gBuffer.fillRect(0, 0, d.width, d.height);
 	dispositivo(gBuffer);
	ePotencial(gBuffer);
	g.drawImage(imag,0,0,null);
	}

}
