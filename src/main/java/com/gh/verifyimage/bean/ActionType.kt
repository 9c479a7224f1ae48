/*
 * Marks each recorded point of a slider drag as press, movement or release.
 */
package com.gh.verifyimage.bean

/** Kind of a slider track point: finger down, move, up. */
enum class ActionType {
    DOWN,
    MOVE,
    UP
}
