/*
 * Drives the square's motion on its own thread. The applet queues integer messages; when stopped,
 * run() blocks for the next one, and when running it waits one step interval and calls the
 * canvas's mover() if none arrives.
 */
package galsanex;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Thread that moves the square. It takes the applet's messages in order: 2 runs, calling
 * mover() step after step; 0 stops it until the next message; 1 takes a single step and stops.
 */
public class Hilo extends Thread{

  GalsanexApplet parent;
  // milisegundos entre pasos: los ~100 pasos de la densidad 0.5 duran unos 3 s
  static final int PAUSA=30;
  // cola de mensajes: putMsg la llama el hilo de eventos y el propio hilo desde mover()
  LinkedBlockingQueue<Integer> mensajes=new LinkedBlockingQueue<Integer>();

  public Hilo(GalsanexApplet p){
    parent=p;
  }

  /** Queues the message without blocking. */
  void putMsg(int msg){
    // The queue is unbounded, so offer never blocks, and the event thread can post while this
    // thread is busy stepping.
    mensajes.offer(msg);
  }

  public void run(){
    boolean corre=false;
    // An interrupt during take or poll leaves the loop and ends the thread.
    try{
      while(true){
        // parado espera el siguiente mensaje; en marcha lo espera sólo la pausa entre pasos
        Integer msg=corre ? mensajes.poll(PAUSA,TimeUnit.MILLISECONDS) : mensajes.take();
        // A null poll means the interval passed with no message, so the running thread takes its
        // next step.
        if(msg==null){
          parent.canvas.mover();
        }else{
          corre= msg==2;
          if(msg==1){
            parent.canvas.mover();
          }
        }
      }
    }catch(InterruptedException e){
    }
  }
}
