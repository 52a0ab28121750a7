package edu.garvenex.reader;

import org.w3c.dom.Node;

/**
 * Subclasses turn a DOM node and its whole subtree into text.
 */
public abstract class ODFParser {

    /**
     * Para implementar con el visitor pattern; el nodo siempre es diferente
     * pero lo mismo hacemos con el texto y procesamos.
     *
     * @param node es siempre diferente pero nos queremos quedar con el texto
     * @return String: texto
     */
     public abstract String recurse(Node node);

}
