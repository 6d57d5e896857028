package com.britetix.gkutiel;

import java.io.IOException;

import org.junit.Assert;
import org.junit.Test;

public class FbiTest {

  static class Me {
    final String id, name;

    public Me(String id, String name) {
      this.id = id;
      this.name = name;
    }
  }

  @Test
  public void test() throws IOException {
    // Calls the live Graph endpoint, so this test needs network access.
    Assert.assertEquals("123456789", new Fbi("sample.user").getAs(Me.class).id);
  }

}
