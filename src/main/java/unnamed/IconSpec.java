/*
 * Holds a category, index and level byte. describe renders level and index, loadIcon picks an
 * image resource by category, and sortByCategory returns a reordered copy of an array.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Image;

public class IconSpec {

    private byte category, index, level;
    /**
     * Indexed by category, and the names are not in numeric order: category 5 maps to "stat8". A
     * category outside 0 to 9 makes loadIcon throw ArrayIndexOutOfBoundsException.
     */
    private String []iconNames = new String[]{
        "stat0",
        "stat1",
        "stat2",
        "stat3",
        "stat4",        
        "stat8",       
        "stat6",        
        "stat5",       
        "stat7",        
        "stat9",       
    };
    
    public IconSpec(byte category, byte index, byte level){
        this.category = category;
        this.index = index;
        this.level = level;        
    }

    public byte getCategory() {
        return category;
    }

    public byte getIndex() {
        return index;
    }

    public byte getLevel() {
        return level;
    }
    
    /**
     * Level 2 and index 7 give "2-7".
     */
    public String describe(){
        StringBuffer sb=new StringBuffer();
        sb.append(level);
        sb.append("-");
        sb.append(index);
        return sb.toString();
    }
    
    public Image loadIcon(){
        Image img=null;
        try{
            if (AppState.isLargeScreen()){
                // Large screens use names like "/stat0.png", others "/m-stat0.png". A missing
                // resource leaves null.
                img = Image.createImage("/"+iconNames[category]+".png");
            }
            else{
                img = Image.createImage("/m-"+iconNames[category]+".png");                
            }
        }
        catch(IOException e){
        }
        return img;
    }
    
    /**
     * Swap-based sort on a copy, so the input is left as is. Categories [3,1,2] ascending become
     * [1,3,2], then [1,2,3]. Equal categories may change order: [2a,2b,1] becomes [1,2b,2a].
     */
    public static IconSpec[] sortByCategory(IconSpec[] items, boolean asc){
        IconSpec [] ret = new IconSpec[items.length];
        System.arraycopy(items, 0, ret, 0, items.length);
        
        for (int i=0; i<ret.length-1; i++){
            for (int j=i+1; j<ret.length; j++){
                if ((asc && ret[i].getCategory()>ret[j].getCategory()) 
                    || (!asc && ret[i].getCategory()<ret[j].getCategory())){
                    IconSpec temp=ret[i];
                    ret[i]=ret[j];
                    ret[j]=temp;
                }
            }
        }
        
        return ret;
    }
}
