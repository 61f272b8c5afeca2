package qrcode;

import decoding.CodeFormatException;

import app.imaging.Grid;

/**
 * Strips the alignment patterns from a Data Matrix grid and reads codewords from the result,
 * marking every module read in readMappingMatrix.
 */
public final class MatrixReader {

  public final Object mappingBitMatrix;
  public final Object readMappingMatrix;
  public final Object version;

  /**
   * Looks up the version for the matrix size and removes the alignment patterns.
   *
   * @param bitMatrix Grid to parse
   * @throws CodeFormatException if the height is not even and within 8..144, the width is odd,
   *     or no version has these dimensions
   */
  public MatrixReader(Grid bitMatrix) throws CodeFormatException {
    int dimension = bitMatrix.height;
    if (dimension < 8 || dimension > 144 || (dimension & 0x01) != 0) {
      throw CodeFormatException.getInstance();
    }
    int numColumns = bitMatrix.width;
    Version[] versions = Version.VERSIONS;
    if ((numColumns & 0x01) != 0) {
      throw CodeFormatException.getInstance();
    }

    // symbolWidth is matched against the grid height and symbolHeight against the grid width. For
    // square versions the two are equal.
    for (Version candidate : versions) {
      int symbolSizeRows = candidate.symbolWidth;
      if (symbolSizeRows == dimension) {
        int symbolSizeColumns = candidate.symbolHeight;
        if (symbolSizeColumns == numColumns) {
          this.version = candidate;

          if (bitMatrix.height != symbolSizeRows) {
            throw new IllegalArgumentException("Dimension of bitMatrix must match the version size");
          }

          int dataRegionSizeRows = candidate.dataRegionWidth;
          int dataRegionSizeColumns = candidate.dataRegionHeight;

          // Example for version 10 (32x32 with 14x14 regions): 32 / 14 = 2 regions in each
          // direction, so the stripped matrix is 28x28.
          int numDataRegionsRow = symbolSizeRows / dataRegionSizeRows;
          int numDataRegionsColumn = symbolSizeColumns / dataRegionSizeColumns;

          int sizeDataRegionRow = numDataRegionsRow * dataRegionSizeRows;
          int sizeDataRegionColumn = numDataRegionsColumn * dataRegionSizeColumns;

          // Copy the data regions without the alignment patterns around them
          Grid bitMatrixWithoutAlignment =
              new Grid(sizeDataRegionColumn, sizeDataRegionRow);
          for (int dataRegionRow = 0; dataRegionRow < numDataRegionsRow; ++dataRegionRow) {
            int dataRegionRowOffset = dataRegionRow * dataRegionSizeRows;
            for (int dataRegionColumn = 0; dataRegionColumn < numDataRegionsColumn; ++dataRegionColumn) {
              int dataRegionColumnOffset = dataRegionColumn * dataRegionSizeColumns;
              for (int i = 0; i < dataRegionSizeRows; ++i) {
                // Each region is framed by one module on every side, so regions step by size + 2
                // and data starts one module in. For version 10, region row 1 reads grid rows 17
                // to 30.
                int readRowOffset = dataRegionRow * (dataRegionSizeRows + 2) + 1 + i;
                int writeRowOffset = dataRegionRowOffset + i;
                for (int j = 0; j < dataRegionSizeColumns; ++j) {
                  int readColumnOffset = dataRegionColumn * (dataRegionSizeColumns + 2) + 1 + j;
                  if (bitMatrix.get(readColumnOffset, readRowOffset)) {
                    int writeColumnOffset = dataRegionColumnOffset + j;
                    bitMatrixWithoutAlignment.set(writeColumnOffset, writeRowOffset);
                  }
                }
              }
            }
          }
          this.mappingBitMatrix = bitMatrixWithoutAlignment;
          // Same size as the mapping matrix and starts empty. readModule marks each module it
          // reads.
          this.readMappingMatrix = new Grid(bitMatrixWithoutAlignment.width,
              bitMatrixWithoutAlignment.height);
          return;
        }
      }
    }

    throw CodeFormatException.getInstance();
  }

  /**
   * Reads a bit of the mapping matrix accounting for boundary wrapping.
   *
   * @param row Row to read in the mapping matrix
   * @param column Column to read in the mapping matrix
   * @param numRows Number of rows in the mapping matrix
   * @param numColumns Number of columns in the mapping matrix
   * @return value of the given bit in the mapping matrix
   */
  public boolean readModule(int row, int column, int numRows, int numColumns) {
    // Adjust the row and column indices based on boundary wrapping
    if (row < 0) {
      // A row above the top wraps to the bottom and shifts the column by 4 - ((numRows + 4) mod
      // 8). For 8 rows the shift is 0; for 10 rows it is -2.
      row += numRows;
      column += 4 - ((numRows + 4) & 0x07);
    }
    if (column < 0) {
      column += numColumns;
      row += 4 - ((numColumns + 4) & 0x07);
    }
    ((Grid) readMappingMatrix).set(column, row);
    return ((Grid) mappingBitMatrix).get(column, row);
  }

  /**
   * Reads the 8 bits of the standard Utah-shaped pattern.
   *
   * @param row Current row in the mapping matrix, anchored at the 8th bit (LSB) of the pattern
   * @param column Current column in the mapping matrix, anchored at the 8th bit (LSB) of the pattern
   * @param numRows Number of rows in the mapping matrix
   * @param numColumns Number of columns in the mapping matrix
   * @return byte from the utah shape
   */
  public int readUtah(int row, int column, int numRows, int numColumns) {
    // Bits are shifted in most significant first, so (row-2, column-2) ends as bit 7 and (row,
    // column) as bit 0.
    int currentByte = 0;
    if (readModule(row - 2, column - 2, numRows, numColumns)) {
      currentByte |= 0x01;
    }
    currentByte <<= 1;
    if (readModule(row - 2, column - 1, numRows, numColumns)) {
      currentByte |= 0x01;
    }
    currentByte <<= 1;
    if (readModule(row - 1, column - 2, numRows, numColumns)) {
      currentByte |= 0x01;
    }
    currentByte <<= 1;
    if (readModule(row - 1, column - 1, numRows, numColumns)) {
      currentByte |= 0x01;
    }
    currentByte <<= 1;
    if (readModule(row - 1, column, numRows, numColumns)) {
      currentByte |= 0x01;
    }
    currentByte <<= 1;
    if (readModule(row, column - 2, numRows, numColumns)) {
      currentByte |= 0x01;
    }
    currentByte <<= 1;
    if (readModule(row, column - 1, numRows, numColumns)) {
      currentByte |= 0x01;
    }
    currentByte <<= 1;
    if (readModule(row, column, numRows, numColumns)) {
      currentByte |= 0x01;
    }
    return currentByte;
  }
}
