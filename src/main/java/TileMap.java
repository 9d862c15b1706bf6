/*
 * Draws a rectangular grid of cells, each showing one tile cut from a single image that is split
 * into tiles of equal size. The constructor checks that the image divides evenly, sizes the grid
 * and calls setup to record each tile's pixel offset in tileX and tileY. setCell fills cells with
 * checked indices, and paint walks the grid, drawing each non-empty cell through a clip window.
 * Positive cell values are tile numbers, 0 is an empty cell, and negative values go through lookup
 * into indexMap.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class TileMap extends Drawable {
    private int tileHeight;
    private int tileWidth;

    //地图行，列数目
    private int rows;
    private int cols;
    private int[][] grid;
    public Image tileImage;
    private int tileCount;
    public int[] tileX;
    public int[] tileY;
    private int[] indexMap;
    private int indexMapLength;

    //初始化地图
    public TileMap(int tileCols, int tileRows, Image tileImage, int tileWidth, int tileHeight) {
        // The size passed to the base class is the full map extent, or -1 in a dimension whose
        // count or tile size is below 1; for example 10 columns of 16-pixel tiles give a width of
        // 160.
        super((tileCols < 1 || tileWidth < 1) ? -1 : (tileCols * tileWidth), (tileRows < 1 || tileHeight < 1) ? -1 : (tileRows * tileHeight));
        if (tileImage.getWidth() % tileWidth == 0 && tileImage.getHeight() % tileHeight == 0) {
            this.cols = tileCols;
            this.rows = tileRows;
            this.grid = new int[tileRows][tileCols];
            // The tile count adds 1 because index 0 means an empty cell: a 64x32 image with 16x16
            // tiles holds 4*2 = 8 tiles, so tileCount is 9 and valid tile numbers run from 1 to 8.
            this.setup(tileImage, tileImage.getHeight() / tileHeight * (tileImage.getWidth() / tileWidth) + 1, tileWidth, tileHeight, true);
        } else {
            throw new IllegalArgumentException();
        }
    }

    //获得地图类型
    public int lookup(int index) {
        // Negative cell values are negated before indexing, and the result must be at least 1 and
        // below indexMapLength; a null indexMap or any other value throws
        // IndexOutOfBoundsException.
        index = -index;
        if (this.indexMap != null && index > 0 && index < this.indexMapLength) {
            return this.indexMap[index];
        }
        throw new IndexOutOfBoundsException();
    }

    //给地图对应的位置赋值
    public void setCell(int col, int row, int tileIndex) {
        // Both coordinates must fall inside the grid; once they do, 0 is accepted as empty,
        // positive values must be below tileCount, and negative values need an indexMap whose
        // length exceeds their magnitude.
        if (col < 0 || col >= this.cols || row < 0 || row >= this.rows) {
            throw new IndexOutOfBoundsException();
        }
        if (tileIndex > 0) {
            if (tileIndex >= this.tileCount) {
                throw new IndexOutOfBoundsException();
            }
        } else if (tileIndex < 0) {
            if (this.indexMap == null || -tileIndex >= this.indexMapLength) {
                throw new IndexOutOfBoundsException();
            }
        }
        this.grid[row][col] = tileIndex;
    }

    public final int getTileHeight() {
        return this.tileHeight;
    }

    public final int getCols() {
        return this.cols;
    }

    public final int getRows() {
        return this.rows;
    }

    //绘制地图
    public final void paint(Graphics graphics) {
        if (graphics == null) {
            throw new NullPointerException();
        }
        if (this.visible) {
            // The caller's clip is put back once every cell is drawn.
            int clipX = graphics.getClipX();
            int clipY = graphics.getClipY();
            int clipW = graphics.getClipWidth();
            int clipH = graphics.getClipHeight();
            // rowY and cellX grow by one tile size per row and column, starting from posX and
            // posY, so cell (col, row) is drawn at posX + col*tileWidth, posY + row*tileHeight.
            int rowY = this.posY;
            int row;
            for(row = 0; row < this.grid.length; rowY+= this.tileHeight, ++row) {
                int cellX = this.posX;
                int col = 0;
                int rowLength = this.grid[row].length;
                while(col < rowLength) {
                    int tile = this.grid[row][col];
                    // Empty cells are skipped, and a negative value is turned into a tile number
                    // before it is drawn.
                    if (tile != 0) {
                        if (tile < 0) {
                            tile = this.lookup(tile);
                        }

                        // Clipping to the cell, inside the caller's clip, and shifting the whole
                        // image by the tile's offset leaves only that tile visible. Anchor 20 is
                        // TOP|LEFT.
                        graphics.setClip(clipX, clipY, clipW, clipH);
                        graphics.clipRect(cellX, rowY, this.tileWidth, this.tileHeight);
                        graphics.drawImage(this.tileImage, cellX - this.tileX[tile], rowY - this.tileY[tile], 20);
                    }

                    ++col;
                    cellX+= this.tileWidth;
                }
            }
            graphics.setClip(clipX, clipY, clipW, clipH);
        }

    }

    /**
     * With deleteTiles false, every cell is cleared to 0 and indexMap is dropped; the constructor
     * passes true, which leaves the newly created grid at Java's zero default.
     */
    private void setup(Image tileImage, int tileCount, int tileWidth, int tileHeight, boolean deleteTiles) {
        this.tileWidth = tileWidth;
        this.tileHeight = tileHeight;
        int tileImageWidth = tileImage.getWidth();
        int tileImageHeight = tileImage.getHeight();
        this.tileImage = tileImage;
        this.tileCount = tileCount;
        this.tileX = new int[this.tileCount];
        this.tileY = new int[this.tileCount];
        if (!deleteTiles) {
            for(int row = 0; row < this.grid.length; ++row) {
                for(int col = 0; col < this.grid[row].length; ++col) {
                    this.grid[row][col] = 0;
                }
            }
            this.indexMap = null;
        }

        // Tiles are numbered from 1, left to right and then top to bottom, leaving slot 0 unused;
        // with a 64-pixel-wide image and 16x16 tiles, tile 5 starts the second row at offset (0,
        // 16).
        int tileIndex = 1;
        for (int offsetY = 0; offsetY < tileImageHeight; offsetY += tileHeight) {
            for (int offsetX = 0; offsetX < tileImageWidth; offsetX += tileWidth) {
                this.tileX[tileIndex] = offsetX;
                this.tileY[tileIndex] = offsetY;
                ++tileIndex;
            }
        }
    }
}
