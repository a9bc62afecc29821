/*
 * Holds one solver row: an optional pivotVariable, a constant, and a LinearVariables of weighted
 * f_2 terms. The createRow methods fill the terms and the constant from two variables, a slack and
 * a margin. pivot moves a chosen term to pivotVariable and rescales the rest, and addRow
 * substitutes another row's pivot into this one. removeVariable folds a term's C times its weight
 * into the constant; it and addRow set isSimple and the c_2's b when the terms run out.
 */
package app.solver;

import com.google.android.gms.internal.ads.Lx;

import java.util.ArrayList;

import app.solver.c_2;
import app.solver.f_2;

public class LinearEquation {

  public f_2 pivotVariable;

  public float constant = 0.0f;

  public final ArrayList constraintsList;

  public final LinearVariables linearRow;

  public boolean isSimple = false;

  public LinearEquation(Lx variableStore) {
    pivotVariable = null;
    constant = 0.0f;
    constraintsList = new ArrayList();
    isSimple = false;
    // The row passes itself as owner, and LinearVariables hands that owner to each variable it
    // adds or removes.
    linearRow = new LinearVariables(this, variableStore);
  }
  public final void addError(
      c_2 system,
      int type) {
    linearRow.setVariable(system.j(type), 1.0f);
    linearRow.setVariable(system.j(type), -1.0f);
  }

  public final void createRowGreaterThan(
      f_2 variableA,
      f_2 variableB,
      f_2 slack,
      int margin)
  {
    // Example: margin 5 gives constant 5 and the terms -A + B + slack, while margin -5 gives
    // constant 5 and A - B - slack. A margin of 0 leaves the constant as it was.
    int sign = 0;
    if (margin != 0) {
      if (margin < 0) {
        margin = margin * -1;
        sign = 1;
      }
      constant = margin;
    }
    if (sign == 0) {
      linearRow.setVariable(variableA, -1);
      linearRow.setVariable(variableB, 1);
      linearRow.setVariable(slack, 1);
    } else {
      linearRow.setVariable(variableA, 1);
      linearRow.setVariable(variableB, -1);
      linearRow.setVariable(slack, -1);
    }
  }

  /**
   * Sign handling matches createRowGreaterThan, but slack enters with the opposite sign: margin 5
   * gives -A + B - slack, and margin -5 gives A - B + slack.
   */
  public final void createRowLowerThan(
      f_2 variableA,
      f_2 variableB,
      f_2 slack,
      int margin)
  {
    int sign = 0;
    if (margin != 0) {
      if (margin < 0) {
        margin = margin * -1;
        sign = 1;
      }
      constant = margin;
    }
    if (sign == 0) {
      linearRow.setVariable(variableA, -1);
      linearRow.setVariable(variableB, 1);
      linearRow.setVariable(slack, -1);
    } else {
      linearRow.setVariable(variableA, 1);
      linearRow.setVariable(variableB, -1);
      linearRow.setVariable(slack, 1);
    }
  }

  public f_2 pickPivot(
      boolean[] avoid
  ) {
    return getPivotCandidate(avoid, null);
  }

  public boolean isEmpty() {
    return pivotVariable == null
        && constant == 0
        && linearRow.getSize() == 0;
  }

  public final f_2 getPivotCandidate(
      boolean[] avoid,
      f_2 exclusion) {
    // Keeps the most negative weight among variables whose J is 3 or 4, skipping exclusion and any
    // variable flagged in avoid at its z. Example: weights -2 then -5 give the -5 variable, and a
    // tie keeps the earlier one. The result is null if no weight qualifies.
    f_2 pivotCandidate = null;
    float pivotAmount = 0f;
    int end = linearRow.getSize();
    for (int i = 0; i < end; i++) {
      float weight = linearRow.getWeightAt(i);
      if (weight < 0) {
        f_2 variable = linearRow.getVariable(i);
        if ((avoid != null
            && avoid[variable.z])
            || (variable == exclusion)){
          continue;
        }
        int tp = variable.J;
        if (tp == 3 || tp == 4) {
          if (weight < pivotAmount) {
            pivotAmount = weight;
            pivotCandidate = variable;
          }
        }
      }
    }
    return pivotCandidate;
  }

  public final void pivot(
      f_2 variable
  ) {
    // The previous pivot goes back into the terms with weight -1, and its A is set to -1 before
    // the new pivot replaces it.
    if (pivotVariable != null) {
      linearRow.setVariable(pivotVariable, -1);
      pivotVariable.A = -1;
      pivotVariable = null;
    }
    // The negated weight is the divisor. Example: weight -2 gives amount 2, so constant 6 becomes
    // 3 and each weight halves. A weight of -1 needs no scaling.
    float amount = linearRow.removeVariable(variable, true) * -1f;
    pivotVariable = variable;
    if (amount == 1f) {
      return;
    }
    constant /= amount;
    int current = linearRow.head;
    int counter = 0;
    while (current != -1 && counter < linearRow.count) {
      linearRow.weights[current] /= amount;
      current = linearRow.nextIndices[current];
      counter++;
    }
  }


  public final void removeVariable(
      c_2 system,
      f_2 variable,
      boolean removeReference
  ) {
    if (variable == null) {
      return;
    }
    if (!variable.D) {
      return;
    }
    float amount = linearRow.getWeight(variable);
    constant += variable.C * amount;
    linearRow.removeVariable(variable, removeReference);
    if (removeReference) {
      variable.b(this);
    }
    // Row became empty: flag it and the system
    if (linearRow.getSize() == 0) {
      isSimple = true;
      system.b = true;
    }
  }



  public void addRow(
      c_2 system,
      LinearEquation row,
      boolean removeRowReference
  ) {
    // The weight w this row has on the other row's pivot is replaced by w times each of that row's
    // terms and its constant. Example: w 2 with row p = 3 + x adds 2x and 6.
    float value = linearRow.getWeight(row.pivotVariable);
    linearRow.removeVariable(row.pivotVariable, removeRowReference);
    LinearVariables rowLinearRow = row.linearRow;
    int end =  rowLinearRow.getSize();
    for (int i = 0; i < end; i++) {
      f_2 variable =  rowLinearRow.getVariable(i);
      float weight =  rowLinearRow.getWeight(variable);
      linearRow.addVariable(variable, weight * value, removeRowReference);
    }
    constant += row.constant * value;
    if (removeRowReference) {
      row.pivotVariable.b(this);
    }
    if (pivotVariable != null && linearRow.getSize() == 0) {
      isSimple = true;
      system.b = true;
    }
  }

  @Override
  public String toString() {
    // Prints as pivot = constant + terms, e.g. "p = 2.0 - y + 3.0 z". An unset pivot prints 0, and
    // an empty right side prints 0.0.
    String s = "";

    s = s + ((pivotVariable == null) ? "0" : "" + pivotVariable);
    s = s + " = ";
    boolean addedVariable = false;
    if (constant != 0) {
      s += constant;
      addedVariable = true;
    }
    int count = linearRow.getSize();
    for (int i = 0; i < count; i++) {
      f_2 variable = linearRow.getVariable(i);
       if (variable == null){
         continue;
       }
      float amount = linearRow.getWeightAt(i);
      if (amount == 0) {
        continue;
      }
      String name =  variable.toString();

      if (!addedVariable) {
        // First term: only a leading minus sign is written
        if (amount < 0) {
          s = s + ("- ");
          amount *= -1;
        }
      } else {
        if (amount > 0) {
          s = s + (" + ");
        } else {
          s = s + (" - ");
          amount *= -1;
        }
      }

      if (amount == 1) {
        s = s + (name);
      } else {
        s += amount + " " + name;
      }

      addedVariable = true;
    }
    if (!addedVariable) {
      s += ("0.0");
    }
    return s;
  }
}
