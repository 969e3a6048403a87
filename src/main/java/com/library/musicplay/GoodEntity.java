package com.library.musicplay;

/**
 * Request argument of MusicRepository.requestFirstEntity. No caller in the tree reads or writes
 * a member of it yet.
 */
public class GoodEntity {
}
