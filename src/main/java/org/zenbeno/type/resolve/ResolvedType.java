package org.zenbeno.type.resolve;

/**
 * A raw class after TypeResolver has resolved it.
 */
public interface ResolvedType {
}
