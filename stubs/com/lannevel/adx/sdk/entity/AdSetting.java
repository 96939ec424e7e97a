/*
 * Stand-in for the ad exchange SDK's settings: the special slot ids and, per slot, its fallback slot
 * and waterfall entries (network id, unit id, position, valid time, slot type, cpm).
 */
package com.lannevel.adx.sdk.entity;

import java.util.ArrayList;
import java.util.List;

public final class AdSetting {
    public Data data = new Data();

    public static final class Data {
        public long biddingSlotId;
        public long highestSlotId;
        public long otherAdSlotId;
        public List<As> as = new ArrayList<>();

        public static final class As {
            public long id;
            public long fallbackSlotId;
            public Wf wf = new Wf();

            public static final class Wf {
                public List<So> so = new ArrayList<>();

                public static final class So {
                    private final String id;
                    private final String si;
                    private final int pos;
                    private final long vt;
                    private final int st;
                    private final String cpm;

                    public So(String id, String si, int pos, long vt, int st, String cpm) {
                        this.id = id;
                        this.si = si;
                        this.pos = pos;
                        this.vt = vt;
                        this.st = st;
                        this.cpm = cpm;
                    }

                    public String getId() {
                        return id;
                    }

                    public String getSi() {
                        return si;
                    }

                    public int getPos() {
                        return pos;
                    }

                    public long getVt() {
                        return vt;
                    }

                    public int getSt() {
                        return st;
                    }

                    public String getCpm() {
                        return cpm;
                    }
                }
            }
        }
    }
}
