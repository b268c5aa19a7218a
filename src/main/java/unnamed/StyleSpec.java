package unnamed;

/**
 * Plain value holder. Flags stay 0 when the six-argument constructor is used. The index is only
 * set after construction.
 */
public class StyleSpec {

    private int index;


    private byte kind;


    private byte level;


    private short weight;

    private byte width;


    private byte height;

    private byte depth;


    private byte flags;


    public StyleSpec(byte kind, byte level, short weight, byte width, byte height, byte depth) {
        this.kind = kind;
        this.level = level;
        this.weight = weight;
        this.width = width;
        this.height = height;
        this.depth = depth;
    }

    
    public StyleSpec(byte kind, byte level, short weight, byte width, byte height, byte depth, byte flags) {
        this(kind, level, weight, width, height, depth);
        this.flags = flags;
    }

    
    public void setIndex(int index) {
        this.index = index;

    }


    public byte getKind() {
        return kind;
    }


    public byte getLevel() {
        return level;
    }


    public short getWeight() {
        return weight;
    }


    public byte getWidth() {
        return width;
    }


    public byte getHeight() {
        return height;
    }

    public byte getDepth() {
        return depth;
    }

    public byte getFlags() {
        return flags;
    }

}
