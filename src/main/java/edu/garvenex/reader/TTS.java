package edu.garvenex.reader;

import it.sauronsoftware.jave.EncoderException;

import java.io.IOException;

/**
 * Documento que generará audios (para implementar con Polimorfismo)
 */
public abstract class TTS {

    /**
     * Msg-speak será lo equivalente a todo el documento.
     *
     * @param msgSpeak   se refiere al String con el texto a reproducir
     * @param pathAudio  es un path en el servidor (accesible) donde guardar los audios
     * @param nameAudio  es el nombre que conservarán los audios
     * @param dictionary si hay o no diccionario
     * @throws IOException          si hubo problemas de entrada/salida
     * @throws EncoderException     si hubo problemas al codificar el audio
     * @throws InterruptedException si se interrumpió la generación
     */
     public abstract void generateAudio(String msgSpeak, String dictionary, String pathAudio, String nameAudio) throws IOException, EncoderException,
            InterruptedException;


}
