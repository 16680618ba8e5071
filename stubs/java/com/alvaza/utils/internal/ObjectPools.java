package com.alvaza.utils.internal;

/** Stand-in for the AlvaZa engine's object pools: a fixed-size synchronized pool. */
public final class ObjectPools {
    private ObjectPools() {
    }

    public static class Pool<T> {
        private final Object[] items;
        private int size;

        public Pool(int maxSize) {
            items = new Object[maxSize];
        }

        /** A pooled instance, or null when the pool is empty. */
        @SuppressWarnings("unchecked")
        public synchronized T acquire() {
            if (size == 0) {
                return null;
            }
            T item = (T) items[--size];
            items[size] = null;
            return item;
        }

        /** False when the pool is full or already holds the instance. */
        public synchronized boolean release(T item) {
            for (int i = 0; i < size; i++) {
                if (items[i] == item) {
                    return false;
                }
            }
            if (size == items.length) {
                return false;
            }
            items[size++] = item;
            return true;
        }
    }
}
