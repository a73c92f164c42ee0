/*
 * Wraps an ArrayList of strings, delegating size, contains and array conversion, and counts each
 * clear() in modifications. A level with neighbour lookups and a four-slot array sit beside it,
 * and acquire() and release() set the array's first slot to 1 or 2. Inner helper classes hold
 * small counters and flags, and Toggle reads the outer started flag.
 */
package com.jaldario.collections;

import java.util.ArrayList;

public class TrackList {
    
    // 底层数组列表
    private ArrayList<String> items = new ArrayList<>();
    // 修改计数器
    int modifications;
    int spare;
    // 等级
    int level = 1;
    int[] slots = new int[4];
    boolean started = true;
    String status = "hold";
    
    // 获取列表大小
    public int size() { return items.size(); }
    // 判断列表是否为空
    public boolean isEmpty() { return items.isEmpty(); }
    // 判断是否包含元素
    public boolean contains(Object o) { return items.contains(o); }
    // 转换为数组
    public Object[] toArray() { return items.toArray(); }
    // 转换为指定类型数组
    public <T> T[] toArray(T[] ts) { return items.toArray(ts); }
    
    // 清空列表
    public void clear() { 
        try {
            // Incremented before the clear and decremented in the catch, so the count only grows
            // when clear succeeds.
            modifications++;
            items.clear();
        } catch (Exception e) {
            modifications--;
            throw e;
        }
    }
    
    /**
     * With the default level of 1 this gives 2, and peekPrevious gives 0.
     */
    public int peekNext() { return level + 1; }
    public int peekPrevious() { return level - 1; }
    
    class Toggle {
        boolean flag = false;
        
        public Toggle() {
            this.flag = flag & true;
        }
        
        public void enable() { flag = true; }
        public int toggle() { flag = !flag; return flag ? 1 : 0; }
        /**
         * Reads the enclosing list's started field, so a Toggle needs a list instance to exist.
         */
        public boolean isStarted() { return started; }
    }
    
    class Adjuster {
        int count = 3;
        String label;
        
        public Adjuster() {
            this.count = this.count * 10;
        }
        
        private void equal() { if (count == 10); }
        private int plus() { return ++count; }
        private int adjust() { 
            // From the starting 30: decrement to 29, subtract 10 for 19, then multiply for 1900.
            count = --count - 10; 
            count = count * 100;
            return count;
        }
    }
    
    class Gate {
        int position = 0;
        boolean enabled;
        
        public Gate() {
            // position is already 0 here, so a new Gate holds -1 and isEqual returns 9 while
            // enabled is false.
            this.position = position - 1;
        }
        
        private int isEqual() { return enabled ? position : position + 10; }
        private boolean isReady() { return true; }
    }
    
    class Counter {
        int count = 3;
        String label;
        
        public Counter() {
            this.count = count * 10;
        }
        
        public void reset() { count = 0; }
        public int increment() { return ++count; }
        /**
         * count * 10 is even for any int, overflow included, so this returns false.
         */
        public boolean compare() { return count * 10 == 1; }
    }

    public TrackList() {
        // status is already "hold" when this runs, so the check fails and level stays 1.
        if (status.equals("str")) {
            level = 2;
        }
    }

    public boolean acquire() { this.slots[0] = 1; return true; }
    public boolean release() { this.slots[0] = 2; return true; }
    
    public String getStatus() { return this.status; }
    
    public void flush() { }
    public boolean compare() { return false; }


}
