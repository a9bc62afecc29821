/*
 * Stores the terms of one LinearEquation: each slot holds a z value, a weight and the next slot's
 * index, with head starting the chain and count bounding every walk. Adding or removing a term
 * calls the variable's a or b with the owning row and increments or decrements its I. setVariable
 * overwrites a weight, addVariable sums into it, and removeVariable unlinks a slot and marks its z
 * -1 for reuse. The arrays start at 8 slots and double when no free slot is found.
 */
package app.solver;

import com.google.android.gms.internal.ads.Lx;

import java.util.Arrays;

import app.solver.f_2;

/**
 * Sparse row of variable weights, kept as a linked list (ordered by variable id)
 * over parallel arrays.
 */
public final class LinearVariables {

  public final LinearEquation owner;

  public final Lx variableStore;

  /**
   * Number of linked terms; every walk stops after count steps.
   */
  public int count;

  public int capacity;

  public int[] variableIds;

  public int[] nextIndices;

  public float[] weights;

  public int head;

  /**
   * The last slot handed out in order. Once full is set, an insert reuses this slot if its z is
   * -1.
   */
  public int tail;

  /**
   * When true, an insert takes a freed slot or grows the arrays instead of using tail+1. It turns
   * on when tail passes the array end, or in setVariable when count reaches the length.
   */
  public boolean full;

  public LinearVariables(
      LinearEquation equation,
      Lx variableStore
  ) {
    count = 0;
    capacity = 8;
    variableIds = new int[capacity];
    nextIndices = new int[capacity];
    weights = new float[capacity];

    head = -1;
    tail = -1;
    full = false;

    this.owner = equation;
    this.variableStore = variableStore;
  }

  public final void addVariable(
      f_2 variable,
      float weight,
      boolean removeReference)
  {
    // Weights within 0.001 of zero are ignored, so an add never creates a near-zero term.
    if (!(weight > -0.001f && weight < 0.001f)) {
      int current = head;

      if (current == -1) {
        head = 0;
        weights[0] = weight;
        variableIds[0] = variable.z;
        nextIndices[0] = -1;

        variable.I++;
        variable.a(owner);
        count++;

        if (!full) {
          tail++;
          if(tail >= variableIds.length) {
            full = true;
            tail = variableIds.length - 1;
          }
        }

      } else {
        // Walks the chain in order. previous ends as the last slot whose z is below the new one,
        // so an insert keeps the chain sorted by z ascending.
        int previous = -1;
        for (
            int i = 0;
            current != -1 && i < count;
            current = nextIndices[current], i++
        ) {
          int currentIdx = variableIds[current];

          if (currentIdx == variable.z) {

            float value = weights[current] + weight;

            // A sum within 0.001 of zero counts as zero and the term is unlinked: 1.5 plus -1.4996
            // drops the term. When full is set, the freed slot becomes tail for reuse.
            if (value > -0.001f && value < 0.001f) {
              value = 0;
            }
            weights[current] = value;
            if(value == 0) {
              if (current == head) {
                head = nextIndices[current];
              } else {
                nextIndices[previous] = nextIndices[current];
              }

              if (removeReference) {
                variable.b(owner);
              }

              if (full) {
                tail = current;
              }

              variable.I--;
              count--;
            }
            return;
          }
          if (currentIdx < variable.z) {
            previous = current;
          }
        }
        // Slot choice is tail+1 normally. When full, it is tail if freed, otherwise the first slot
        // marked -1, and only if none is found do the arrays double. Example: with 8 slots all
        // used, the ninth term goes to slot 8 of 16.
        int insertIndex = tail + 1;

        if (full) {
          insertIndex = tail;
          if (variableIds[tail] != -1) {
            insertIndex = variableIds.length;
          }
        }
        if (insertIndex >= variableIds.length && count < variableIds.length) {
          for (int i = 0; i < variableIds.length; i++) {
            if (variableIds[i] == -1) {
              insertIndex = i;
              break;
            }
          }
        }
        // Growing sets tail to the old length minus one, so the tail++ below lands on the new
        // slot.
        if (insertIndex >= variableIds.length)  {
          insertIndex = variableIds.length;
          capacity *= 2;
          full = false;
          tail = insertIndex - 1;
          weights = Arrays.copyOf(weights, capacity);
          variableIds = Arrays.copyOf(variableIds, capacity);
          nextIndices = Arrays.copyOf(nextIndices, capacity);
        }
        variableIds[insertIndex] = variable.z;
        weights[insertIndex] = weight;


        if (previous != -1) {
          nextIndices[insertIndex] = nextIndices[previous];
          nextIndices[previous] = insertIndex;
        } else {
          nextIndices[insertIndex] = head;
          head = insertIndex;
        }


        variable.I++;
        variable.a(owner);
        count++;
        if (!full) {
          tail++;
        }

        if (tail >= variableIds.length) {
          full = true;
          tail = variableIds.length - 1;
        }
      }
    }
  }


  /**
   * Calls b with the owner on each linked variable, looked up through variableStore.z by its
   * stored z value, then resets the chain. The arrays keep their size and contents.
   */
  public final void clear()
  {
    int current = head;
    int counter = 0;
    while (current != -1 && counter < count) {
      f_2 variable =  ((f_2[]) variableStore.z)[variableIds[current]];
      if (variable != null) {
        variable.b(owner);
      }
      current = nextIndices[current];
      counter++;
    }
    head = -1;
    tail = -1;
    full = false;
    count = 0;
  }

  /**
   * Linear walk by z that returns 0 when the variable has no term, the same as a zero weight.
   */
  public final float getWeight(
      f_2 variable)
  {
    int current = head;
    int counter = 0;
    while (current != -1 && counter < count) {
      if (variableIds[current] == variable.z) {
        return weights[current];
      }
      current = nextIndices[current];
      counter++;
    }
    return 0;
  }

  public final int getSize()
  {
    return count;
  }

  /**
   * index counts chain order, not slot number, so each call walks from head and a loop over all
   * indexes is quadratic in count. Returns null when index is at least count.
   */
  public final f_2 getVariable(
      int index)
  {
    int current = head;
    int counter = 0;
    while (current != -1 && counter < count) {
      if (counter == index) {
        return  ((f_2[]) variableStore.z)[variableIds[current]];
      }
      current = nextIndices[current];
      counter++;
    }
    return null;
  }

  public final float getWeightAt(
      int index)
  {
    int current = head;
    int counter = 0;
    while (current != -1 && counter < count) {
      if (counter == index) {
        return weights[current];
      }
      current = nextIndices[current];
      counter++;
    }
    return 0;
  }

  public final void setVariable(
      f_2 variable,
      float weight)
  {
    // A zero weight means removal. Unlike addVariable, small non-zero weights are stored as given.
    if (weight == 0) {
      removeVariable(variable, true);
      return;
    }
    int current = head;

    if (current == -1) {
      head = 0;
      weights[0] = weight;
      variableIds[0] = variable.z;
      nextIndices[0] = -1;

      variable.I++;
      variable.a(owner);
      count++;
      if (!full) {
        tail++;
        if(tail >= variableIds.length) {
          full = true;
          tail = variableIds.length - 1;
        }
      }

    } else {
      int previous = -1;
      int counter = 0;
      while (current != -1 && counter < count) {
        int currentIdx = variableIds[current];

        if (currentIdx == variable.z) {
          weights[current] = weight;
          return;
        }
        if (currentIdx < variable.z) {
          previous = current;
        }
        current = nextIndices[current];
        counter++;
      }
      int insertIndex = tail + 1;
      if (full) {
        insertIndex = tail;
        if (variableIds[tail] != -1) {
          insertIndex = variableIds.length;
        }
      }

      if (insertIndex >= variableIds.length && count < variableIds.length) {
        for (int i = 0; i < variableIds.length; i++) {
          if (variableIds[i] == -1) {
            insertIndex = i;
            break;
          }
        }
      }

      if (insertIndex >= variableIds.length)  {

        insertIndex = variableIds.length;
        capacity *= 2;
        full = false;
        tail = insertIndex - 1;
        weights = Arrays.copyOf(weights, capacity);
        variableIds = Arrays.copyOf(variableIds, capacity);
        nextIndices = Arrays.copyOf(nextIndices, capacity);
      }
      variableIds[insertIndex] = variable.z;
      weights[insertIndex] = weight;
      if (previous != -1) {
        nextIndices[insertIndex] = nextIndices[previous];
        nextIndices[previous] = insertIndex;
      } else {
        nextIndices[insertIndex] = head;
        head = insertIndex;
      }

      variable.I++;
      variable.a(owner);

      count++;
      if (!full) {
        tail++;
      }
      if (count >= variableIds.length) {
        full = true;
      }

      if (tail >= variableIds.length) {
        full = true;
        tail = variableIds.length - 1;
      }
    }
  }

  public final float removeVariable(
      f_2 variable,
      boolean removeFromDefinition)
  {
    int current = head;

    if (current == -1) {
      return 0;
    }
    int previous = -1;
    int counter = 0;
    while (current != -1 && counter < count) {
      if (variableIds[current] == variable.z) {
        if (current == head) {
          head = nextIndices[current];
        } else {
          nextIndices[previous] = nextIndices[current];
        }

        if (removeFromDefinition) {
          variable.b(owner);
        }
        variable.I--;
        count--;
        variableIds[current] = -1;
        if (full) {
          tail = current;
        }
        return weights[current];
      }
      previous = current;
      current = nextIndices[current];
      counter++;
    }
    return 0;
  }

  @Override
  public final String toString() {
    // Lists terms in chain order as " -> weight : variable", e.g. " -> 2.0 : x -> -1.0 : y".
    String result = "";
    int current = head;
    int counter = 0;
    while (current != -1 && counter < count) {
      result += " -> ";
      result += weights[current] + " : ";

      result += ((f_2[]) variableStore.z)[variableIds[current]];
      current = nextIndices[current];
      counter++;
    }
    return result;
  }
}
